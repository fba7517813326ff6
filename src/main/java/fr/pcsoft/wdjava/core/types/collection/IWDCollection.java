package fr.pcsoft.wdjava.core.types.collection;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Collection de valeurs du runtime (tableau, liste ...), lue par indice à partir de 0.
 */
public interface IWDCollection
{
	/**
	 * Nombre d'éléments.
	 */
	long getNbElementTotal();

	/**
	 * Élément d'indice donné (à partir de 0), null hors des bornes.
	 */
	WDObjet getElementByIndice(long indice);
}
