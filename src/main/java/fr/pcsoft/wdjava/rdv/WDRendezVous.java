/*
 * Models one calendar-provider event as a scripting object. fromCursor fills it from a query row,
 * and getProp and setProp expose the title, which is kept in a field, and the dates, location and
 * notes, which are kept in RendezVousRecord. buildOperations turns the current state into a single
 * insert or update added to getOperations(). The static helpers query CalendarContract.Events
 * through the application's ContentResolver. Date changes are reported to listener later on the
 * main looper.
 */
package fr.pcsoft.wdjava.rdv;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.poo.cursor.CursorBatchBase;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.util.CursorUtils;

/**
 * Rendez-vous : un événement du fournisseur de calendriers du système.
 */
public class WDRendezVous
	extends CursorBatchBase
{
	/**
	 * Reçoit les changements de propriétés d'un rendez-vous.
	 */
	interface ChangeListener
	{
		void onPropertyChanged( WDRendezVous rendezVous , EWDPropriete propriete , boolean appelExterne );
	}

	/**
	 * Stays -1 unless fromCursor sets it. buildOperations updates only when eventId > 0, so both
	 * -1 and 0 produce an insert.
	 */
	private long eventId = -1L;

	String title = "";

	/**
	 * Holds the dates, location, notes, time zone and all-day flag. It is read and written only
	 * through RendezVousRecord's static accessors.
	 */
	RendezVousRecord record;

	/**
	 * Participants, un par ligne : nom et adresse séparés par une tabulation, ou l'adresse seule.
	 */
	String participants = "";

	/**
	 * Null by default; setProp posts date-change notifications only once a listener is set.
	 */
	ChangeListener listener = null;

	public WDRendezVous()
	{
		// The cast picks the RendezVousRecord constructor that takes a DateChangeNotifier, here
		// with none.
		record = new RendezVousRecord( (DateChangeNotifier) null );
	}

	/**
	 * Rendez-vous d'une occurrence lue dans le fournisseur de calendriers.
	 */
	public static WDRendezVous fromCursor( long eventId , Cursor cursor )
	{
		WDRendezVous rendezVous = new WDRendezVous();
		rendezVous.eventId = eventId;
		// The record is replaced before the title is read from it, so the title comes from the
		// cursor row and not from the empty default record.
		rendezVous.record = new RendezVousRecord( cursor , true , null );
		rendezVous.title = RendezVousRecord.getTitle( rendezVous.record );
		return rendezVous;
	}

	long getEventId()
	{
		return eventId;
	}

	private static ContentResolver getResolver()
	{
		return WDApplicationManager.getInstance().getContentResolver();
	}

	/**
	 * Identifiant que recevra le prochain événement créé (le plus grand identifiant + 1).
	 */
	static long getNextEventId()
	{
		Cursor cursor = getResolver().query( CalendarContract.Events.CONTENT_URI , new String[]{ CalendarContract.Events._ID } , null , null ,
			CalendarContract.Events._ID + " DESC" );
		try
		{
			// Sorting by _ID in descending order puts the largest identifier first: with ids 3, 7
			// and 12 the result is 13. A null cursor or an empty table gives 1.
			return cursor != null && cursor.moveToFirst() ? cursor.getLong( 0 ) + 1 : 1L;
		}
		finally
		{
			// The finally block closes the cursor whether the read succeeds or throws.
			CursorUtils.close( cursor );
		}
	}

	/**
	 * Vrai si le fournisseur de calendriers a un événement de cet identifiant.
	 */
	static boolean eventExists( long id )
	{
		Cursor cursor = getResolver().query( CalendarContract.Events.CONTENT_URI , new String[]{ CalendarContract.Events._ID } ,
			CalendarContract.Events._ID + "=?" , new String[]{ String.valueOf( id ) } , null );
		try
		{
			// Only the row count is checked. A null cursor is treated as no such event.
			return cursor != null && cursor.getCount() > 0;
		}
		finally
		{
			CursorUtils.close( cursor );
		}
	}

	/**
	 * Lignes de participants à enregistrer pour l'événement (sans identifiant d'événement si eventId < 0), null s'il n'y en a pas.
	 */
	ContentValues[] getParticipants( long eventId )
	{
		// Empty participants text gives null rather than an empty array.
		if( StringUtils.isEmpty( participants ) )
		{
			return null;
		}
		// Trimming, then splitting on newlines with any surrounding whitespace, drops blank lines.
		// For example, "A\tb\n\n  c" gives the lines "A\tb" and "c".
		String[] lignes = participants.trim().split( "\\s*\\n\\s*" );
		ContentValues[] valeurs = new ContentValues[lignes.length];
		for( int i = 0; i < lignes.length; i++ )
		{
			String[] parties = StringUtils.split( lignes[i] );
			valeurs[i] = new ContentValues();
			// With two or more parts, the first part is the name and the last is the address, so
			// "A\tb" gives name A and address b. A single part is taken as the address, with an
			// empty name.
			valeurs[i].put( CalendarContract.Attendees.ATTENDEE_NAME , parties.length > 1 ? parties[0] : "" );
			valeurs[i].put( CalendarContract.Attendees.ATTENDEE_EMAIL , parties.length > 0 ? parties[parties.length - 1] : "" );
			// A negative eventId leaves EVENT_ID unset on every row.
			if( eventId >= 0 )
			{
				valeurs[i].put( CalendarContract.Attendees.EVENT_ID , eventId );
			}
		}
		return valeurs;
	}

	@Override
	public WDObjet getProp( EWDPropriete propriete )
	{
		switch( propriete )
		{
			case PROP_TITRE:
				return new WDChaine( title );
			case PROP_DATEDEBUT:
				return RendezVousRecord.getStartDate( record );
			case PROP_DATEFIN:
				return RendezVousRecord.getEndDate( record );
			case PROP_LIEU:
				return new WDChaine( RendezVousRecord.getLocation( record ) );
			case PROP_CONTENU:
				return new WDChaine( RendezVousRecord.getNotes( record ) );
			default:
				return super.getProp( propriete );
		}
	}

	@Override
	public void setProp( EWDPropriete propriete , WDObjet valeur )
	{
		switch( propriete )
		{
			case PROP_TITRE:
				title = valeur.getString();
				break;
			case PROP_DATEDEBUT:
			case PROP_DATEFIN:
				WDDateHeure date = (WDDateHeure) getProp( propriete );
				// The old text is captured before setValeur changes the date, so the notifier
				// receives the value from before the change.
				String ancienneDate = date.getString();
				date.setValeur( valeur );
				// La notification est différée : elle part quand la valeur est définitive
				if( listener != null )
				{
					// Posting to a Handler on the main looper runs the notifier on the main
					// thread, whatever thread called setProp.
					new Handler( Looper.getMainLooper() ).post( new DateChangeNotifier( this , ancienneDate , date , propriete , true ) );
				}
				break;
			case PROP_LIEU:
				RendezVousRecord.setLocation( record , valeur.getString() );
				break;
			case PROP_CONTENU:
				RendezVousRecord.setNotes( record , valeur.getString() );
				break;
			default:
				super.setProp( propriete , valeur );
		}
	}

	/**
	 * Opération qui enregistre l'événement (création, ou modification d'un événement lu).
	 */
	@Override
	protected void buildOperations()
	{
		ContentValues valeurs = new ContentValues();
		valeurs.put( CalendarContract.Events.TITLE , title );
		// Dates are written as epoch milliseconds, and ALL_DAY as 1 or 0.
		valeurs.put( CalendarContract.Events.DTSTART , RendezVousRecord.getStartDate( record ).getTimeInMillis() );
		valeurs.put( CalendarContract.Events.DTEND , RendezVousRecord.getEndDate( record ).getTimeInMillis() );
		valeurs.put( CalendarContract.Events.EVENT_LOCATION , RendezVousRecord.getLocation( record ) );
		valeurs.put( CalendarContract.Events.DESCRIPTION , RendezVousRecord.getNotes( record ) );
		valeurs.put( CalendarContract.Events.EVENT_TIMEZONE , RendezVousRecord.getTimeZoneId( record ) );
		valeurs.put( CalendarContract.Events.ALL_DAY , RendezVousRecord.isAllDay( record ) ? 1 : 0 );
		// With eventId > 0 the update targets the event's own row; otherwise an insert goes to the
		// Events table. Exactly one operation is added per call.
		getOperations().add( ( eventId > 0 ? ContentProviderOperation.newUpdate( ContentUris.withAppendedId( CalendarContract.Events.CONTENT_URI , eventId ) )
			: ContentProviderOperation.newInsert( CalendarContract.Events.CONTENT_URI ) ).withValues( valeurs ).build() );
	}
}
