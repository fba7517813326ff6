/*
 * 64-bit integer whose long, decimal and text reads all come from one field; assignment stores the
 * source's getLong.
 */
package fr.pcsoft.wdjava.core.types;

import java.math.BigDecimal;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Entier sur 8 octets.
 */
public class WDEntier8 extends WDObjet
{
	private long m_valeur;

	public WDEntier8(long valeur)
	{
		m_valeur = valeur;
	}

	@Override
	public long getLong()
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
		// The source's own getLong decides the stored value.
		m_valeur = valeur.getLong();
	}
}
