package fr.pcsoft.wdjava.ui.dessin;

import fr.pcsoft.wdjava.ui.dessin.peintre.ImagePeintre;

/**
 * Objet qui porte une image (champ image, variable Image) : son peintre la dessine et l'enregistre.
 */
public interface ImageSource
{
	/**
	 * Peintre de l'image.
	 *
	 * @param mode mode de dessin demandé.
	 * @param creer crée une image vide si l'objet n'en a pas encore.
	 */
	ImagePeintre getImagePeintre(int mode, boolean creer);
}
