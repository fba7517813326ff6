/*
 * Base for date-time properties: values are DateTimeValue objects converted by
 * WDICalendar.dateTimeConverter, defaulting to the current time, and are never reported empty. The
 * time zone travels as a parameter. buildParameters writes the holder's zone ID into it, and
 * copyTo reads it back to choose the zone for the WD date-time value.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDStringUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.TimeZoneUtils;

import java.util.Date;
import java.util.TimeZone;

abstract class DateTimeProperty extends CalendarProperty<DateTimeValue> {

	/**
	 * Key of the time-zone parameter, shared by buildParameters and copyTo.
	 */
	private static final String timeZoneKey = unscramble( toXorChars( "" ) );

	@Override
	protected Converter<DateTimeValue> getConverter() {
		return WDICalendar.dateTimeConverter;
	}

	@Override
	protected void copyTo( WDObjet value ) {
		EWDPropriete prop = getWDProperty();
		if( prop != null ) {
			// With no parameter set, or an empty zone value, TimeZone.getDefault() is used;
			// otherwise the ID is resolved by TimeZoneUtils.getTimeZone.
			String tzid = parameters != null ? parameters.get( timeZoneKey ) : "";
			value.setProp( prop,
					getValue().toWDDateHeure( StringUtils.isEmpty( tzid ) ? TimeZone.getDefault() : TimeZoneUtils.getTimeZone( tzid ) ) );
		}
	}

	@Override
	protected DateTimeValue createDefaultValue() {
		// Captured when the default is created, so each default instance holds its own creation
		// time.
		return new DateTimeValue( new Date() );
	}

	@Override
	public ParameterSet buildParameters( TimeZoneHolder timeZoneHolder ) {
		// Set before calling the superclass so the set it builds already holds the holder's zone
		// ID.
		setParameter( timeZoneKey, timeZoneHolder.getTimeZone().getID() );
		return super.buildParameters( timeZoneHolder );
	}

	@Override
	public void copyFrom( WDObjet value ) {
		setValue( new DateTimeValue( WDStringUtils.toDate( value, true, false ) ) );
	}

	@Override
	public boolean isEmpty() {
		// Always false, since a date-time value is always present once created.
		return false;
	}

	protected DateTimeProperty( String value, ParameterSet params ) {
		super( value, params );
	}

	protected DateTimeProperty() {
		super();
	}

	/**
	 * XORs each char with a key chosen by its index modulo 5 and interns the result; the array is
	 * changed in place.
	 */
	private static String unscramble( char[] s ) {
		int len = s.length;
		int d;
		for( int i = 0; i < len; i++ ) {
			switch( i % 5 ) {
				case 0:
					d = 0x034;
					break;
				case 1:
					d = 0x05B;
					break;
				case 2:
					d = 0x020;
					break;
				case 3:
					d = 0x072;
					break;
				default:
					d = 0x037;
			}
			s[i] = (char) (s[i] ^ d);
		}
		return new String( s ).intern();
	}

	/**
	 * Only a one-character input is XORed with 0x37 here.
	 */
	private static char[] toXorChars( final String str ) {
		final char[] chars = str.toCharArray();
		if( chars.length == 1 ) {
			chars[0] ^= 0x37;
		}
		return chars;
	}

}
