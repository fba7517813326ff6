package fr.pcsoft.wdjava.core.allocation;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Crée les éléments d'un tableau d'objets.
 */
public interface IWDAllocateur
{
	/**
	 * Nouvel élément.
	 */
	WDObjet creerInstance();

	/**
	 * Classe des éléments.
	 */
	@SuppressWarnings("rawtypes")
	Class getClasseWD();

	/**
	 * Code du type WL des éléments.
	 */
	int getTypeWL();

	/**
	 * Vrai si les éléments sont alloués dynamiquement.
	 */
	boolean isDynamique();
}
