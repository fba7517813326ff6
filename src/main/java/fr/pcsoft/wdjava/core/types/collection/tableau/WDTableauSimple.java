package fr.pcsoft.wdjava.core.types.collection.tableau;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;

/**
 * Tableau à une dimension, indicé à partir de 1. Les éléments sont créés par l'allocateur quand
 * on les lit ; écrire au-delà de la fin agrandit le tableau.
 */
public class WDTableauSimple extends WDObjet implements IWDCollection
{
	private final List<WDObjet> m_elements = new ArrayList<WDObjet>();
	private final IWDAllocateur m_allocateur;

	/**
	 * @param nbDimensions nombre de dimensions (une seule est gérée).
	 * @param dimensions taille de chaque dimension.
	 * @param option option de déclaration.
	 * @param allocateur crée les éléments.
	 */
	public WDTableauSimple(int nbDimensions, int[] dimensions, int option, IWDAllocateur allocateur)
	{
		m_allocateur = allocateur;
		int taille = dimensions != null && dimensions.length > 0 ? dimensions[0] : 0;
		for (int i = 0; i < taille; i++)
		{
			m_elements.add(null);
		}
	}

	/**
	 * Tableau qui contient les éléments de la liste.
	 */
	public WDTableauSimple(List<? extends WDObjet> elements, IWDAllocateur allocateur)
	{
		m_allocateur = allocateur;
		m_elements.addAll(elements);
	}

	/**
	 * Place l'objet à l'indice donné (à partir de 1).
	 */
	public void setElement(long indice, WDObjet element)
	{
		if (indice < 1)
		{
			WDErreurManager.raiseError("Indice " + indice + " invalide : les indices commencent à 1");
		}
		while (m_elements.size() < indice)
		{
			m_elements.add(null);
		}
		m_elements.set((int) indice - 1, element);
	}

	/**
	 * Supprime tous les éléments.
	 */
	public void clear()
	{
		m_elements.clear();
	}

	@Override
	public WDObjet get(int indice)
	{
		if (indice < 1)
		{
			WDErreurManager.raiseError("Indice " + indice + " invalide : les indices commencent à 1");
		}
		while (m_elements.size() < indice)
		{
			m_elements.add(null);
		}
		WDObjet element = m_elements.get(indice - 1);
		if (element == null)
		{
			element = m_allocateur.creerInstance();
			m_elements.set(indice - 1, element);
		}
		return element;
	}

	@Override
	public long getNbElementTotal()
	{
		return m_elements.size();
	}

	@Override
	public WDObjet getElementByIndice(long indice)
	{
		return indice >= 0 && indice < m_elements.size() ? get((int) indice + 1) : null;
	}

	@Override
	public String getString()
	{
		return getNomType();
	}
}
