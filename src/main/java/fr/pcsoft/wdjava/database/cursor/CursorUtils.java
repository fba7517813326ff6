/*
 * close forwards the cursor to database.util.CursorUtils.close, and the class has no instances.
 */
package fr.pcsoft.wdjava.database.cursor;

/**
 * Même rôle que database.util.CursorUtils.
 */
public final class CursorUtils
{
	private CursorUtils()
	{
	}

	public static void close(android.database.Cursor curseur)
	{
		fr.pcsoft.wdjava.database.util.CursorUtils.close(curseur);
	}
}
