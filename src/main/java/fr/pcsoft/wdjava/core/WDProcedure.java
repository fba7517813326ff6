package fr.pcsoft.wdjava.core;

/**
 * Valeur de type Procédure : le nom d'une procédure à rappeler.
 */
public class WDProcedure extends WDObjet implements Procedure
{
	private final String m_nom;

	public WDProcedure(String nom)
	{
		m_nom = nom == null ? "" : nom;
	}

	@Override
	public String getString()
	{
		return m_nom;
	}
}
