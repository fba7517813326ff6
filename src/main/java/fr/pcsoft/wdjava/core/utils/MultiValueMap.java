package fr.pcsoft.wdjava.core.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table à plusieurs valeurs par clé, parcourue dans l'ordre d'ajout des clés (la clé null est admise).
 */
public class MultiValueMap<K, V> implements Iterable<Map.Entry<K, List<V>>>
{
	private final Map<K, List<V>> m_table;

	public MultiValueMap()
	{
		this(16);
	}

	protected MultiValueMap(int capacite)
	{
		m_table = new LinkedHashMap<K, List<V>>(Math.max(capacite, 1));
	}

	/**
	 * Ajoute une valeur à la clé.
	 */
	public void add(K cle, V valeur)
	{
		List<V> valeurs = m_table.get(cle);
		if (valeurs == null)
		{
			valeurs = new ArrayList<V>();
			m_table.put(cle, valeurs);
		}
		valeurs.add(valeur);
	}

	/**
	 * Remplace les valeurs de la clé par une seule.
	 */
	public void put(K cle, V valeur)
	{
		m_table.remove(cle);
		add(cle, valeur);
	}

	/**
	 * Ajoute des valeurs à la clé.
	 */
	public void putAll(K cle, List<V> valeurs)
	{
		for (V valeur : valeurs)
		{
			add(cle, valeur);
		}
	}

	/**
	 * Première valeur de la clé, null si elle n'en a pas.
	 */
	public V getFirst(K cle)
	{
		List<V> valeurs = m_table.get(cle);
		return valeurs != null && !valeurs.isEmpty() ? valeurs.get(0) : null;
	}

	/**
	 * Valeurs de la clé, null si elle n'en a pas.
	 */
	public List<V> getAll(K cle)
	{
		return m_table.get(cle);
	}

	/**
	 * Même rôle que getAll.
	 */
	public List<V> getValues(K cle)
	{
		return getAll(cle);
	}

	public boolean containsKey(K cle)
	{
		return m_table.containsKey(cle);
	}

	/**
	 * Retire la clé et ses valeurs.
	 */
	public void remove(K cle)
	{
		m_table.remove(cle);
	}

	@Override
	public Iterator<Map.Entry<K, List<V>>> iterator()
	{
		return m_table.entrySet().iterator();
	}
}
