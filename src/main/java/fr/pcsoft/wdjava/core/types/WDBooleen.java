/*
 * Boolean held in one field; numeric reads give 1 or 0, text gives "1" or "0", and assignment
 * keeps whatever the source's getBoolean returns.
 */
package fr.pcsoft.wdjava.core.types;

import java.math.BigDecimal;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Booléen ; vaut 1 ou 0 en numérique.
 */
public class WDBooleen extends WDObjet
{
	private boolean m_valeur;

	public WDBooleen()
	{
		// Defaults to false, so a new instance reads as 0 and "0".
		this(false);
	}

	public WDBooleen(boolean valeur)
	{
		m_valeur = valeur;
	}

	@Override
	public boolean getBoolean()
	{
		return m_valeur;
	}

	@Override
	public BigDecimal getBigDecimal()
	{
		return m_valeur ? BigDecimal.ONE : BigDecimal.ZERO;
	}

	@Override
	public int getTypeVar()
	{
		return 1;
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	@Override
	public String getString()
	{
		return m_valeur ? "1" : "0";
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		m_valeur = valeur.getBoolean();
	}
}
