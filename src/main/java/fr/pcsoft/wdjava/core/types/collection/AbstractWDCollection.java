package fr.pcsoft.wdjava.core.types.collection;

import fr.pcsoft.wdjava.core.WDHandler;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;

/**
 * Base des collections d'objets : accès 1-based, ajout, suppression, tri et parcours. Les
 * collections concrètes donnent le stockage.
 */
public abstract class AbstractWDCollection extends WDObjet implements IWDCollection
{
	/**
	 * Vrai si les éléments sont d'un type imposé (getElementClass).
	 */
	public boolean isTyped()
	{
		return false;
	}

	/**
	 * Classe des éléments.
	 */
	public Class<?> getElementClass()
	{
		return WDObjet.class;
	}

	/**
	 * Code du type WL des éléments (111 : objet).
	 */
	public abstract int getTypeElement();

	/**
	 * Prépare la suppression des éléments enregistrés (rien par défaut).
	 */
	public void queueDeletions()
	{
	}

	/**
	 * Ajout refusé de plusieurs éléments à un indice ; rend le nombre d'éléments ajoutés.
	 */
	public abstract int rejectAdd(int indice, WDObjet[] elements);

	/**
	 * Ajout refusé d'éléments produits par une procédure, à un indice.
	 */
	public abstract void rejectAddHandler(int indice, WDHandler procedure);

	/**
	 * Ajout refusé de count éléments produits par une procédure ; rend le nombre d'éléments ajoutés.
	 */
	public abstract int rejectAddRange(WDHandler procedure, int indice, int count, WDObjet[] elements);

	public abstract void sortAscending(int debut, int fin);

	public abstract void sortDescending(int debut, int fin);

	/**
	 * Insère une valeur à un indice (à partir de 1) ; mode 1 : l'objet lui-même, sinon une copie.
	 */
	public abstract void insertElement(WDObjet valeur, WDObjet indice, int mode);

	/**
	 * Même rôle que insertElement.
	 */
	public void addElement(WDObjet valeur, WDObjet indice, int mode)
	{
		insertElement(valeur, indice, mode);
	}

	/**
	 * Ajoute une valeur à la fin ; mode comme insertElement.
	 */
	public abstract int addElement(WDObjet valeur, int mode);

	public abstract void reverseElements();

	/**
	 * Supprime l'élément d'indice donné (à partir de 1) ; rend le nombre d'éléments supprimés.
	 */
	public abstract int removeElement(WDObjet indice);

	public abstract void shuffleElements();

	/**
	 * Élément par son nom.
	 */
	public abstract WDObjet getElementByName(String nom, boolean sansCasse);

	/**
	 * Parcours POUR TOUT de la collection.
	 */
	public abstract IWDParcours createParcours(WDObjet debut, WDObjet fin, WDObjet pas, WDObjet init, boolean croissant, boolean cyclique);

	/**
	 * Même rôle que createParcours.
	 */
	public IWDParcours createTraversal(WDObjet debut, WDObjet fin, WDObjet pas, WDObjet init, boolean croissant, boolean cyclique)
	{
		return createParcours(debut, fin, pas, init, croissant, cyclique);
	}

	/**
	 * Nouvel élément vide (celui que rend createElement par défaut).
	 */
	public WDObjet newElement()
	{
		return createElement();
	}

	/**
	 * Nouvel élément vide, null si la collection ne sait pas en créer.
	 */
	public WDObjet createElement()
	{
		return null;
	}

	/**
	 * Élément d'indice donné (à partir de 1). Au-delà de la fin, les éléments manquants sont créés
	 * (newElement) et ajoutés.
	 */
	@Override
	public WDObjet get(int indice)
	{
		if (indice < 1)
		{
			WDErreurManager.raiseError("Indice " + indice + " invalide : les indices commencent à 1");
		}
		while (getNbElementTotal() < indice)
		{
			WDObjet element = newElement();
			if (element == null)
			{
				WDErreurManager.raiseError("Indice " + indice + " invalide : la collection a " + getNbElementTotal() + " éléments");
			}
			addElement(element, 1);
		}
		return getElementByIndice(indice - 1);
	}

	@Override
	public String getString()
	{
		return getNomType();
	}
}
