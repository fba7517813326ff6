package fr.pcsoft.wdjava.database.util;

import android.database.Cursor;

/**
 * Même rôle que CursorUtils ; une chaîne absente ou NULL est lue vide (les éléments de contact
 * gardent leurs textes non null).
 */
public final class CursorHelper
{
	private CursorHelper()
	{
	}

	public static int getInt(Cursor curseur, String nom)
	{
		return CursorUtils.getInt(curseur, nom);
	}

	public static String getString(Cursor curseur, String nom)
	{
		String valeur = CursorUtils.getString(curseur, nom);
		return valeur != null ? valeur : "";
	}
}
