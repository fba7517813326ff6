/*
 * Signed duration kept as one count of milliseconds. getLong, getBigDecimal and getString return
 * that count, while the component getters split its absolute value, so the sign is read only
 * through isNegative.
 */
package fr.pcsoft.wdjava.core.types;

import java.math.BigDecimal;

import android.text.format.DateUtils;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Durée, signée ; en nombre, des millisecondes.
 */
public class WDDuree extends WDObjet
{
	private final long m_ms;

	/**
	 * @param signe négatif pour une durée négative.
	 */
	public WDDuree(int jours, int heures, int minutes, int secondes, int millisecondes, int signe)
	{
		// The 24L makes the arithmetic long. Example: 1 day, 2 h, 3 min, 4 s, 5 ms gives
		// ((24+2)*60+3)*60+4 = 93784 s, which is 93784005 ms.
		long ms = (((jours * 24L + heures) * 60 + minutes) * 60 + secondes) * 1000 + millisecondes;
		m_ms = signe < 0 ? -ms : ms;
	}

	public WDDuree(long millisecondes)
	{
		m_ms = millisecondes;
	}

	public boolean isNegative()
	{
		return m_ms < 0;
	}

	public int getDays()
	{
		return (int) (Math.abs(m_ms) / DateUtils.DAY_IN_MILLIS);
	}

	public int getHours()
	{
		// The % 24 keeps the hours left after whole days: 93784005 ms is 26 whole hours, which
		// gives 2.
		return (int) (Math.abs(m_ms) / DateUtils.HOUR_IN_MILLIS % 24);
	}

	public int getMinutes()
	{
		return (int) (Math.abs(m_ms) / DateUtils.MINUTE_IN_MILLIS % 60);
	}

	public int getSeconds()
	{
		return (int) (Math.abs(m_ms) / DateUtils.SECOND_IN_MILLIS % 60);
	}

	public int getMilliseconds()
	{
		return (int) (Math.abs(m_ms) % DateUtils.SECOND_IN_MILLIS);
	}

	@Override
	public long getLong()
	{
		return m_ms;
	}

	@Override
	public BigDecimal getBigDecimal()
	{
		return BigDecimal.valueOf(m_ms);
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	@Override
	public String getString()
	{
		return String.valueOf(m_ms);
	}
}
