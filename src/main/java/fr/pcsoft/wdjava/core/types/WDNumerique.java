package fr.pcsoft.wdjava.core.types;

import java.math.BigDecimal;
import java.math.RoundingMode;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Numérique décimal (résultat des calculs et de Val).
 */
public class WDNumerique extends WDObjet
{
	private BigDecimal m_valeur;
	private final int m_nbDecimales;

	/**
	 * @param nbChiffres nombre de chiffres de la partie entière.
	 * @param nbDecimales nombre de décimales gardées.
	 */
	public WDNumerique(int nbChiffres, int nbDecimales)
	{
		m_nbDecimales = nbDecimales;
		m_valeur = BigDecimal.ZERO;
	}

	public WDNumerique(BigDecimal valeur)
	{
		m_nbDecimales = -1;
		m_valeur = valeur;
	}

	@Override
	public BigDecimal getBigDecimal()
	{
		return m_valeur;
	}

	@Override
	public int getTypeVar()
	{
		return 13;
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	@Override
	public String getString()
	{
		return m_valeur.signum() == 0 ? "0" : m_valeur.stripTrailingZeros().toPlainString();
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		BigDecimal v = valeur.getBigDecimal();
		m_valeur = m_nbDecimales >= 0 ? v.setScale(m_nbDecimales, RoundingMode.HALF_UP) : v;
	}
}
