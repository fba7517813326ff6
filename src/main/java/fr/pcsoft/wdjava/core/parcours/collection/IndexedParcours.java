package fr.pcsoft.wdjava.core.parcours.collection;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Parcours POUR TOUT d'une source indicée (à partir de 0), dans l'ordre croissant ou décroissant : à
 * chaque pas, la variable de parcours (objetDebut) reçoit l'élément en cours.
 * Le nombre d'éléments se lit à chaque pas : la source n'est pas encore connue quand le constructeur de
 * AbstractParcours appelle initBounds et resetState.
 */
public abstract class IndexedParcours extends AbstractParcours
{
	private int m_indice;

	protected IndexedParcours(WDObjet vObjetDebut, WDObjet vObjetFin, WDObjet vObjetPas, WDObjet vObjetInit,
		boolean vbCroissant, boolean vCyclic)
	{
		super(vObjetDebut, vObjetFin, vObjetPas, vObjetInit, vbCroissant, vCyclic);
	}

	/**
	 * Nombre d'éléments de la source.
	 */
	public abstract int getCount();

	/**
	 * Élément d'indice donné (à partir de 0), null hors des bornes.
	 */
	public abstract WDObjet getElementAt(int index);

	/**
	 * Source parcourue.
	 */
	public abstract WDObjet getSource();

	/**
	 * Contrôles des bornes au début du parcours (aucun ici : les bornes sont 0 et getCount()).
	 */
	@Override
	protected void initBounds()
	{
	}

	@Override
	protected void resetState()
	{
		m_indice = -1;
	}

	@Override
	protected boolean nextForward()
	{
		initBounds();
		m_indice = -1;
		return atEndForward();
	}

	@Override
	protected boolean nextBackward()
	{
		initBounds();
		m_indice = getCount();
		return atEndBackward();
	}

	/**
	 * Passe à l'élément suivant ; vrai s'il existe.
	 */
	@Override
	protected boolean atEndForward()
	{
		return ++m_indice < getCount();
	}

	/**
	 * Passe à l'élément précédent ; vrai s'il existe.
	 */
	@Override
	protected boolean atEndBackward()
	{
		return --m_indice >= 0;
	}

	/**
	 * La variable de parcours reçoit l'élément en cours.
	 */
	@Override
	protected void onAdvance()
	{
		if (objetDebut != null)
		{
			objetDebut.setValeur(getElementAt(m_indice));
		}
	}
}
