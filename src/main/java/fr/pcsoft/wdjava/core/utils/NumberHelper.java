package fr.pcsoft.wdjava.core.utils;

/**
 * Lecture des nombres.
 */
public final class NumberHelper
{
	private NumberHelper()
	{
	}

	/**
	 * Valeur d'un nombre hexadécimal ("E3", "ff").
	 */
	public static long parseHex(String texte)
	{
		return Long.parseLong(texte, 16);
	}
}
