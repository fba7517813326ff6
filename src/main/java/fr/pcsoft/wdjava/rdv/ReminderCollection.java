/*
 * Presents the reminders of one calendar event as a collection of WDRappelRDV, read through a
 * cursor on the Android reminders table. queryCursor supplies the rows for the owning appointment,
 * createElement turns one row into an element, and newElement builds a blank one. copyFor gives
 * another appointment its own copies of the reminders already loaded.
 */
package fr.pcsoft.wdjava.rdv;

import android.provider.CalendarContract;
import android.database.Cursor;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.poo.cursor.CursorCollection;

import java.util.ArrayList;

/**
 * Met en place une source de données envoyant des <code>WDRappelRDV</code>
 * pour travailler directement dans la base de données androi.
 *
 */
public class ReminderCollection
	extends CursorCollection<WDRendezVous,WDRappelRDV>
{
	/**
	 * Column names for the reminders query: entries 1, 2 and 0 form the projection, and entry 3 is
	 * the selection that takes the event id.
	 */
	private static final String[] encodedKeys = {
		decodeChars( toDecodeArray( "" ) ),
		decodeChars( toDecodeArray( "" ) ),
		decodeChars( toDecodeArray( "" ) ),
		decodeChars( toDecodeArray( "" ) ) };

	/**
	 * Rebuilds each string by XORing every char in place with a five-entry table cycled by
	 * position, then interns the result.
	 */
	private static String decodeChars( char[] chars )
	{
		for( int i = 0, L = chars.length; L > i; i++ )
		{
			chars[i] ^= (new byte[]{86, 41, 50, 1, 5})[i % 5];
		}
		return (new String( chars )).intern();
	}

	private static char[] toDecodeArray( String data )
	{
		char[] chars = data.toCharArray();
		if( chars.length == 1)
		{
			chars[0] ^= (byte)0x5;
		}
		return chars;
	}

	public ReminderCollection( WDRendezVous owner )
	{
		super( owner );
	}
	
	
	/* (Non Javadoc)
	 * @see fr.pcsoft.wdjava.core.poo.cursor.CursorCollection#queryCursor(fr.pcsoft.wdjava.core.WDObjet)
	 */
	@Override
	protected Cursor queryCursor( WDRendezVous owner )
	{
		long nIdRendezVous = owner.getEventId();
		// Ids of zero or below are never queried, and null is returned instead of a cursor.
		if( nIdRendezVous > 0l )
		{
			// The event id is bound as the only selection argument, as text (id 42 becomes "42");
			// no sort order is given.
			return WDApplicationManager.getInstance().getContentResolver().query( CalendarContract.Reminders.CONTENT_URI , new String[]{encodedKeys[1], encodedKeys[2], encodedKeys[0]} , encodedKeys[3] , new String[]{String.valueOf( nIdRendezVous )} , null );
		}
		return null;
	}

	/**
	 * Permet de dupliquer les rappels d'un rendez vous et d'assigner un autre rendez vous.
	 * @param rdvFinal
	 * @return
	 */
	public ReminderCollection copyFor( WDRendezVous rdvFinal )
	{
		ReminderCollection copie = new ReminderCollection( rdvFinal );

		// Only already-loaded elements are copied, and each is cloned rather than shared between
		// the two collections.
		if( elements != null )
		{
			copie.elements = new ArrayList<WDRappelRDV>( elements.size() );
			for( WDRappelRDV rappel : elements )
			{
				copie.elements.add( (WDRappelRDV)rappel.getClone() );
			}
		}
		return copie;
	}

	//////////////////////////////////////////////////////////////////////////////
	// IMPLEMENTATION HERITAGE DE CursorCollection<WDRendezVous,WDRappelRDV>
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * @see fr.pcsoft.wdjava.core.poo.cursor.CursorCollection#createElement(android.database.Cursor)
	 */
	@Override
	protected WDRappelRDV createElement( Cursor row )
	{
		return new WDRappelRDV( row );
	}

	/**
	 * @see fr.pcsoft.wdjava.core.poo.cursor.CursorCollection#getElementClass()
	 */
	@Override
	public Class<WDRappelRDV> getElementClass()
	{
		return WDRappelRDV.class;
	}
	
	/**
	 * @see fr.pcsoft.wdjava.core.poo.cursor.CursorCollection#getTypeElement()
	 */
	@Override
	public int getTypeElement()
	{
		return 111;
	}
	
	/**
	 * @see fr.pcsoft.wdjava.core.poo.cursor.CursorCollection#newElement()
	 */
	@Override
	public WDObjet newElement()
	{
		return new WDRappelRDV();
	}
}
