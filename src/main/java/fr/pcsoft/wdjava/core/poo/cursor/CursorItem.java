package fr.pcsoft.wdjava.core.poo.cursor;

import android.database.Cursor;

/**
 * Élément d'une collection dont le parent est de type T (un CursorElement).
 */
public abstract class CursorItem<T> extends CursorElement
{
	protected CursorItem()
	{
	}

	protected CursorItem(Cursor cursor)
	{
		super(cursor);
	}
}
