/*
 * Holds the fields of one calendar appointment: title, location, notes, time-zone id, all-day
 * flag, and start and end date-times. A record is either a default one that starts at the current
 * hour and lasts one hour, or one read from a cursor row, where the start and end columns differ
 * for event rows and instance rows. Package code reads and writes the fields through static
 * accessors that take the record, and copy makes a field-by-field clone.
 */
package fr.pcsoft.wdjava.rdv;

import android.database.Cursor;

import fr.pcsoft.wdjava.core.DateTimeConverter;
import fr.pcsoft.wdjava.core.allocation.Allocator;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.utils.DateUtils;
import fr.pcsoft.wdjava.database.cursor.CursorReader;

import java.util.Date;
import java.util.TimeZone;

class RendezVousRecord
	implements Cloneable
{
	/**
	 * Cursor column names used by index in the cursor constructor; entries 5 and 8 replace 0 and 4
	 * when the row is an instance.
	 */
	private static final String[] encodedKeys = {
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ) };

	private static String decodeString( char[] chars )
	{
		for( int i = 0, L = chars.length; L > i; i++ )
		{
			chars[i] ^= (new byte[]{55, 24, 0x5b, 75, 28})[i % 5];
		}
		return (new String( chars )).intern();
	}
	
	private static char[] encodeChars( String data )
	{
		char[] chars = data.toCharArray();
		if( chars.length == 1 )
		{
			chars[0] ^= (byte)0x1C;
		}
		return chars;
	}

	private String title = ""; // String
	private String location = ""; // String
	private WDDateHeure startDate = null; //WDDateHeure
	private WDDateHeure endDate = null; //WDDateHeure
	private String timeZoneId = ""; // String
	private String notes = ""; // String
	private boolean allDay = false; // BOOL

	/**
	 * Constructeur
	 */
	private RendezVousRecord()
	{
		// Truncates the current time to the hour, so 14:37:12.500 becomes 14:00:00.000 and the end
		// becomes 15:00.
		startDate = (WDDateHeure)Allocator.allocate( 26 , DateUtils.now() );
		startDate.setMinute( 0 );
		startDate.setSeconde( 0 );
		startDate.setMilliSeconde( 0 );
		// The end is a clone, so adding the hour does not also move the start.
		endDate = (WDDateHeure)startDate.getClone();
		endDate.addHours( 1 );
		timeZoneId = TimeZone.getDefault().getID();
	}
	
	/**
	 * Constructeur avec récupération des données à partir d'un curseur
	 * @param a_oCursor
	 */
	private RendezVousRecord( Cursor a_oCursor , boolean forInstance )
	{
		// Récupération du titre
		title = CursorReader.getString( a_oCursor , encodedKeys[2] );
		// Missing text columns become empty strings, so a freshly loaded record never holds null
		// text.
		if( title == null )
		{
			title = "";
		}

		// Récupération du lieu
		location = CursorReader.getString( a_oCursor , encodedKeys[3] );
		if( location == null )
		{
			location = "";
		}

		// Récupération du fuseau horaire
		timeZoneId = CursorReader.getString( a_oCursor , encodedKeys[6] );
		// Without a stored zone the device default is used, and that one zone converts both the
		// start and the end.
		if( timeZoneId == null )
		{
			timeZoneId = TimeZone.getDefault().getID();
		}
		TimeZone tz = TimeZone.getTimeZone( timeZoneId );

		// Récupération des notes
		notes = CursorReader.getString( a_oCursor , encodedKeys[7] );
		if( notes == null )
		{
			notes = "";
		}

		// Récupération de l'information concernant l'événement à la journée
		allDay = CursorReader.getBoolean( a_oCursor , encodedKeys[1] );

		// Récupération de la valeur comprenant la date et l'heure de début de l'événement
		long startTime = CursorReader.getLong( a_oCursor , forInstance ? encodedKeys[5] : encodedKeys[0] );
		// The column depends on forInstance; the long is read as epoch milliseconds and converted
		// in zone tz.
		startDate = (WDDateHeure)Allocator.allocate( 26 , DateTimeConverter.convert( new Date( startTime ) , tz ) );
		// Récupération de la valeur comprenant la date et l'heure de fin de l'événement
		long endTime = CursorReader.getLong( a_oCursor , forInstance ? encodedKeys[8] : encodedKeys[4] );
		endDate = (WDDateHeure)Allocator.allocate( 26 , DateTimeConverter.convert( new Date( endTime ) , tz ) );
	}
	
	
	public void clear()
	{
		// Nulls the text fields, so later getters return null rather than empty strings; dates and
		// the all-day flag are kept.
		title = null;
		location = null;
		notes = null;
		timeZoneId = null;
	}
	
	
	/**
	 * Méthode de duplication d'une classe
	 * @return la copie ou null si le clonage échoue
	 */
	public RendezVousRecord copy()
	{
		RendezVousRecord oCopie = null;
		try	
		{
			// Object.clone copies fields one by one, so the copy shares the same WDDateHeure
			// objects; changing a date in place affects both records, while the setters replace
			// references independently.
			oCopie = (RendezVousRecord)super.clone();
		}
		catch( CloneNotSupportedException cnse )
		{			
			//Le clonage ne fonctionne pas à priori...
		}
		// Null only if clone throws, which Cloneable on this class rules out.
		return oCopie;
	}

	// Constructeurs accessibles depuis le paquetage
	RendezVousRecord( DateChangeNotifier marker )
	{
		this();
	}

	RendezVousRecord( Cursor a_oCursor , boolean forInstance , DateChangeNotifier marker )
	{
		this( a_oCursor , forInstance );
	}

	// Accesseurs utilisés depuis le paquetage
	static WDDateHeure getStartDate( RendezVousRecord record )
	{
		return record.startDate;
	}

	/**
	 * Setters store the given reference and return it, so a call can sit inside an assignment.
	 */
	static WDDateHeure setStartDate( RendezVousRecord record , WDDateHeure value )
	{
		record.startDate = value;
		return value;
	}

	static WDDateHeure getEndDate( RendezVousRecord record )
	{
		return record.endDate;
	}

	static WDDateHeure setEndDate( RendezVousRecord record , WDDateHeure value )
	{
		record.endDate = value;
		return value;
	}

	static boolean isAllDay( RendezVousRecord record )
	{
		return record.allDay;
	}

	static boolean setAllDay( RendezVousRecord record , boolean value )
	{
		record.allDay = value;
		return value;
	}

	static String getTimeZoneId( RendezVousRecord record )
	{
		return record.timeZoneId;
	}

	static String setTimeZoneId( RendezVousRecord record , String value )
	{
		record.timeZoneId = value;
		return value;
	}

	static String getTitle( RendezVousRecord record )
	{
		return record.title;
	}

	static String setTitle( RendezVousRecord record , String value )
	{
		record.title = value;
		return value;
	}

	static String getLocation( RendezVousRecord record )
	{
		return record.location;
	}

	static String setLocation( RendezVousRecord record , String value )
	{
		record.location = value;
		return value;
	}

	static String getNotes( RendezVousRecord record )
	{
		return record.notes;
	}

	static String setNotes( RendezVousRecord record , String value )
	{
		record.notes = value;
		return value;
	}
}
