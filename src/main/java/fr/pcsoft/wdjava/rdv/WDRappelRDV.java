package fr.pcsoft.wdjava.rdv;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.poo.cursor.CursorElement;

/**
 * Rappel d'un rendez-vous : une ligne des rappels du fournisseur de calendriers.
 */
public class WDRappelRDV
	extends CursorElement
{
	public WDRappelRDV()
	{
	}

	WDRappelRDV( Cursor cursor )
	{
		super( cursor );
	}

	/**
	 * Suppression de la ligne du rappel.
	 */
	@Override
	public ContentProviderOperation.Builder getDeleteOperation()
	{
		return ContentProviderOperation.newDelete( ContentUris.withAppendedId( CalendarContract.Reminders.CONTENT_URI , rowId ) );
	}
}
