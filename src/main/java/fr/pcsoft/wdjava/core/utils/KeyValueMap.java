package fr.pcsoft.wdjava.core.utils;

/**
 * Table à plusieurs valeurs par clé, sous les noms de ses utilisateurs (voir MultiValueMap).
 */
public class KeyValueMap<K, V> extends MultiValueMap<K, V>
{
	public KeyValueMap(int capacite)
	{
		super(capacite);
	}

	public V getValue(K cle)
	{
		return getFirst(cle);
	}

	public V get(K cle)
	{
		return getFirst(cle);
	}

	public void addValue(K cle, V valeur)
	{
		add(cle, valeur);
	}

	public void removeValues(K cle)
	{
		remove(cle);
	}
}
