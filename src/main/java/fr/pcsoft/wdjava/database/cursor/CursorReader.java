/*
 * Reads one named column of a cursor as a String, long or boolean, and each static method only
 * forwards the cursor and column name to database.util.CursorUtils.
 */
package fr.pcsoft.wdjava.database.cursor;

import android.database.Cursor;

import fr.pcsoft.wdjava.database.util.CursorUtils;

/**
 * Lecture des colonnes d'un curseur par leur nom (voir database.util.CursorUtils).
 */
public final class CursorReader
{
	/**
	 * No instances.
	 */
	private CursorReader()
	{
	}

	public static String getString(Cursor curseur, String colonne)
	{
		return CursorUtils.getString(curseur, colonne);
	}

	public static long getLong(Cursor curseur, String colonne)
	{
		return CursorUtils.getLong(curseur, colonne);
	}

	public static boolean getBoolean(Cursor curseur, String colonne)
	{
		return CursorUtils.getBoolean(curseur, colonne);
	}
}
