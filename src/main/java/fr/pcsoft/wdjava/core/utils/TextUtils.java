package fr.pcsoft.wdjava.core.utils;

/**
 * Même rôle que StringUtils pour les tests de chaîne vide.
 */
public final class TextUtils
{
	private TextUtils()
	{
	}

	public static boolean isEmpty(String s)
	{
		return StringUtils.isEmpty(s);
	}
}
