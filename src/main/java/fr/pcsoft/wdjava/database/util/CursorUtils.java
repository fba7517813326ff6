package fr.pcsoft.wdjava.database.util;

import android.database.Cursor;

/**
 * Lecture des colonnes d'un curseur par leur nom : une colonne absente ou NULL donne la valeur
 * neutre (0, faux, null).
 */
public final class CursorUtils
{
	private CursorUtils()
	{
	}

	private static int colonne(Cursor curseur, String nom)
	{
		int i = curseur.getColumnIndex(nom);
		return i >= 0 && !curseur.isNull(i) ? i : -1;
	}

	public static long getLong(Cursor curseur, String nom)
	{
		int i = colonne(curseur, nom);
		return i >= 0 ? curseur.getLong(i) : 0L;
	}

	public static int getInt(Cursor curseur, String nom)
	{
		int i = colonne(curseur, nom);
		return i >= 0 ? curseur.getInt(i) : 0;
	}

	public static boolean getBoolean(Cursor curseur, String nom)
	{
		return getLong(curseur, nom) != 0L;
	}

	public static String getString(Cursor curseur, String nom)
	{
		int i = colonne(curseur, nom);
		return i >= 0 ? curseur.getString(i) : null;
	}

	/**
	 * Ferme le curseur (null accepté).
	 */
	public static void close(Cursor curseur)
	{
		if (curseur != null && !curseur.isClosed())
		{
			curseur.close();
		}
	}
}
