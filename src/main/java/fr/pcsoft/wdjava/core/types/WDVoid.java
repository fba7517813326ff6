package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Absence de valeur rendue par une procédure.
 */
public class WDVoid extends WDObjet
{
	private final String m_nomProcedure;

	/**
	 * @param nomProcedure procédure qui n'a rien rendu.
	 */
	public WDVoid(String nomProcedure)
	{
		m_nomProcedure = nomProcedure;
	}

	@Override
	public String getString()
	{
		return "";
	}

	@Override
	public String getNomType()
	{
		return "Void (" + m_nomProcedure + ")";
	}
}
