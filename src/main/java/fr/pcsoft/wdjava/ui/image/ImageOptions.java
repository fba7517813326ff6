package fr.pcsoft.wdjava.ui.image;

/**
 * Options de chargement d'une image : la taille voulue en pixels (0 : celle de l'image).
 */
public class ImageOptions
{
	int m_largeur;
	int m_hauteur;

	public void setSize(int largeur, int hauteur)
	{
		m_largeur = largeur;
		m_hauteur = hauteur;
	}
}
