/*
 * Static forwarders to StringUtils for emptiness tests and replace; each returns what StringUtils
 * returns, including for null input.
 */
package fr.pcsoft.wdjava.core.utils;

/**
 * Fonctions sur les chaînes (celles de StringUtils).
 */
public final class StringHelper
{
	private StringHelper()
	{
	}

	public static boolean isEmpty(String s)
	{
		return StringUtils.isEmpty(s);
	}

	public static boolean isNullOrEmpty(String s)
	{
		return StringUtils.isNullOrEmpty(s);
	}

	public static CharSequence replace(String texte, String cible, String remplacement)
	{
		return StringUtils.replace(texte, cible, remplacement);
	}
}
