package fr.pcsoft.wdjava.core;

/**
 * Conversions de texte (celles de WDStringUtils).
 */
public final class Converter
{
	private Converter()
	{
	}

	/**
	 * Même rôle que WDStringUtils.parseInt ("" donne 0).
	 */
	public static int parseInt(String texte)
	{
		return WDStringUtils.parseInt(texte);
	}
}
