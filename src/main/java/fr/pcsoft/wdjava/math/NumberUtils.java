package fr.pcsoft.wdjava.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Calculs sur les nombres.
 */
public final class NumberUtils
{
	private NumberUtils()
	{
	}

	/**
	 * Valeur arrondie à nbDecimales (au plus proche, la moitié s'éloignant de zéro).
	 */
	public static double round(double valeur, int nbDecimales)
	{
		return BigDecimal.valueOf(valeur).setScale(nbDecimales, RoundingMode.HALF_UP).doubleValue();
	}
}
