/*
 * 32-bit integer. Constructors accept an int, a long or another WDObjet; reads return the int, and
 * assignment stores the source's getInt.
 */
package fr.pcsoft.wdjava.core.types;

import java.math.BigDecimal;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Entier sur 4 octets.
 */
public class WDEntier4 extends WDObjet
{
	private int m_valeur;

	public WDEntier4()
	{
		// Defaults to 0.
		this(0);
	}

	public WDEntier4(int valeur)
	{
		m_valeur = valeur;
	}

	/**
	 * Valeur tronquée à 32 bits.
	 */
	public WDEntier4(long valeur)
	{
		// The cast keeps the low 32 bits: 4294967297L becomes 1 and 2147483648L becomes
		// -2147483648.
		m_valeur = (int) valeur;
	}

	public WDEntier4(WDObjet valeur)
	{
		m_valeur = valeur.getInt();
	}

	@Override
	public int getInt()
	{
		return m_valeur;
	}

	@Override
	public BigDecimal getBigDecimal()
	{
		return BigDecimal.valueOf(m_valeur);
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	@Override
	public String getString()
	{
		return String.valueOf(m_valeur);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		m_valeur = valeur.getInt();
	}
}
