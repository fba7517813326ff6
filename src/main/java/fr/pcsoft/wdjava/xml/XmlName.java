package fr.pcsoft.wdjava.xml;

/**
 * Nom XML : espace de noms (vide si aucun) et nom local. Deux noms sont égaux quand leur espace de noms
 * et leur nom local le sont, quelle que soit leur classe.
 */
public class XmlName
{
	private final String m_namespace;
	private final String m_nomLocal;

	/**
	 * Nom sans espace de noms.
	 */
	public XmlName(String nomLocal)
	{
		this("", nomLocal);
	}

	public XmlName(String namespace, String nomLocal)
	{
		m_namespace = namespace == null ? "" : namespace;
		m_nomLocal = nomLocal == null ? "" : nomLocal;
	}

	public String getNamespace()
	{
		return m_namespace;
	}

	public String getLocalName()
	{
		return m_nomLocal;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof XmlName && ((XmlName) o).m_namespace.equals(m_namespace)
			&& ((XmlName) o).m_nomLocal.equals(m_nomLocal);
	}

	@Override
	public int hashCode()
	{
		return m_namespace.hashCode() * 31 + m_nomLocal.hashCode();
	}

	@Override
	public String toString()
	{
		return "{" + m_namespace + "}" + m_nomLocal;
	}
}
