/*
 * Base for properties whose value is a StringPair of a name (first) and an address (second). Raw
 * input is cut down by extractValue. On output, buildParameters puts a non-empty name into a
 * parameter, and copyTo passes toString's combined text to the WD object.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

abstract class NamedValueProperty extends CalendarProperty<StringPair> {

	/**
	 * [0] is the regex pattern used by extractValue; [1] is the parameter key buildParameters
	 * writes the name under.
	 */
	private static final String[] literals = new String[] {
					unscramble( toXorChars( "" ) ),
					unscramble( toXorChars( "" ) )
	};

	@Override
	protected Converter<StringPair> getConverter() {
		return WDICalendar.stringPairConverter;
	}

	@Override
	public void copyFrom( WDObjet value ) {
		// Assigns the field directly instead of calling setValue.
		this.value = WDICalendar.stringPairConverter.parse( value.getString() );
	}

	@Override
	protected StringPair createDefaultValue() {
		// A null default, so a fresh property is empty until a value is set.
		return null;
	}

	@Override
	protected void copyTo( WDObjet value ) {
		EWDPropriete prop = getWDProperty();
		if( prop != null ) {
			value.setProp( prop, toString() );
		}
	}

	@Override
	public ParameterSet buildParameters( TimeZoneHolder timeZoneHolder ) {
		if( value != null && !StringUtils.isEmpty( value.getFirst() ) ) {
			setParameter( literals[1], value.getFirst() );
		}
		return super.buildParameters( timeZoneHolder );
	}

	@Override
	public String toString() {
		// Both parts set gives name, tab, address, e.g. "n\ta"; only one set gives that one alone;
		// neither set or a null value gives "".
		String str = "";
		if( value != null ) {
			String name = value.getFirst();
			String address = value.getSecond();
			boolean nameEmpty = StringUtils.isEmpty( name );
			boolean addressEmpty = StringUtils.isEmpty( address );
			if( !addressEmpty && !nameEmpty ) {
				str = name + "\t" + address;
			} else if( !addressEmpty ) {
				str = address;
			} else if( !nameEmpty ) {
				str = name;
			}
		}
		return str;
	}

	@Override
	public boolean isEmpty() {
		return value == null || (StringUtils.isEmpty( value.getFirst() ) && StringUtils.isEmpty( value.getSecond() ));
	}

	protected NamedValueProperty() {
		super();
	}

	public NamedValueProperty( String name, String address ) {
		value = new StringPair( name, address );
	}

	/**
	 * Unescapes first. If the pattern matches anywhere, group 1 of the first match becomes the
	 * result, so the pattern needs a capturing group. Otherwise the unescaped text is returned.
	 * The pattern is compiled on every call.
	 */
	protected static String extractValue( String value ) {
		value = WDICalendar.unescape( value );
		Pattern p = Pattern.compile( literals[0] );
		Matcher m = p.matcher( value );
		if( m.find() ) {
			value = m.group( 1 );
		}
		return value;
	}

	private static String unscramble( char[] s ) {
		int len = s.length;
		int d;
		for( int i = 0; i < len; i++ ) {
			switch( i % 5 ) {
				case 0:
					d = 0x068;
					break;
				case 1:
					d = 0x046;
					break;
				case 2:
					d = 0x00C;
					break;
				case 3:
					d = 0x050;
					break;
				default:
					d = 0x012;
			}
			s[i] = (char) (s[i] ^ d);
		}
		return new String( s ).intern();
	}

	private static char[] toXorChars( final String str ) {
		final char[] chars = str.toCharArray();
		if( chars.length == 1 ) {
			chars[0] ^= 0x12;
		}
		return chars;
	}

}
