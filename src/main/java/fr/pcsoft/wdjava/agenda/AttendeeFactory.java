/*
 * Builds WDICalendar.Attendee items. The no-argument form returns a blank attendee. The parsing
 * form takes the attendee's first constructor argument from one content-line parameter and its
 * second from NamedValueProperty.extractValue applied to the raw value.
 */
package fr.pcsoft.wdjava.agenda;

final class AttendeeFactory implements ItemFactory<WDICalendar.Attendee> {

	/**
	 * Key of the parameter read by the parsing create, built once at class load through
	 * unscramble.
	 */
	private static final String paramName = unscramble( toXorChars( "" ) );

	AttendeeFactory() {}

	@Override
	public WDICalendar.Attendee create() {
		return new WDICalendar.Attendee();
	}

	@Override
	public WDICalendar.Attendee create( String value, Options options, ParameterSet params ) {
		// With no parameter set, the first argument is the empty string rather than a lookup
		// result.
		return new WDICalendar.Attendee( params != null ? params.get( paramName ) : "",
				NamedValueProperty.extractValue( value ) );
	}

	/**
	 * XORs each char with a key chosen by its index modulo 5 and returns the interned string; the
	 * array passed in is changed in place.
	 */
	private static String unscramble( char[] s ) {
		int len = s.length;
		int d;
		for( int i = 0; i < len; i++ ) {
			switch( i % 5 ) {
				case 0:
					d = 0x025;
					break;
				case 1:
					d = 0x00E;
					break;
				case 2:
					d = 0x016;
					break;
				case 3:
					d = 0x04F;
					break;
				default:
					d = 0x005;
			}
			s[i] = (char) (s[i] ^ d);
		}
		return new String( s ).intern();
	}

	/**
	 * Only a one-character input is XORed with 0x05 here; longer inputs pass through unchanged.
	 */
	private static char[] toXorChars( final String str ) {
		final char[] chars = str.toCharArray();
		if( chars.length == 1 ) {
			chars[0] ^= 0x05;
		}
		return chars;
	}

}
