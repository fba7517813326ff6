/*
 * Static forwarders to StringUtils for accent stripping, comparison, emptiness, line and tab
 * splitting, and Latin-1 bytes; each returns the StringUtils result unchanged.
 */
package fr.pcsoft.wdjava.core.utils;

/**
 * Fonctions sur les chaînes (celles de StringUtils).
 */
public final class StringUtil
{
	private StringUtil()
	{
	}

	public static String normalize(String s)
	{
		return StringUtils.normalize(s);
	}

	/**
	 * In options, bit 4 ignores case and bit 16 strips accents.
	 */
	public static int compare(String a, String b, int options)
	{
		return StringUtils.compare(a, b, options);
	}

	public static boolean isEmpty(String s)
	{
		return StringUtils.isEmpty(s);
	}

	public static String[] splitLines(String texte)
	{
		return StringUtils.splitLines(texte);
	}

	public static String[] splitFields(String texte)
	{
		return StringUtils.splitFields(texte);
	}

	public static byte[] toBytes(String texte)
	{
		return StringUtils.toBytes(texte);
	}
}
