/*
 * Splits each input line from a LineReader into a name, a parameter set and a value, and fills the
 * caller's ContentLine once per call. It also keeps a stack of open component names. When a line
 * named by literals[0] carries a known Version and sits directly inside the expected component,
 * the parser switches its escaping and parameter rules for the rest of the stream. It consumes
 * that line without returning it.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.LineReader;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

final class ContentLineParser extends LineReader {

	/**
	 * Roles are set by parse: [1] and [3] are the names that push and pop openComponents, [0] is
	 * the version line name, [2] is the component that must enclose it, and [4] replaces an n
	 * escape.
	 */
	private static final String[] literals = new String[] {
					unscramble(toXorChars("")),
					unscramble(toXorChars("")),
					unscramble(toXorChars("")),
					unscramble(toXorChars("")),
					unscramble(toXorChars(""))
	};

	/**
	 * Stays null until a version line is accepted; every check compares against V1_0, so null
	 * follows the non-1.0 rules.
	 */
	private Version version = null;
	/**
	 * Upper-cased component values, with the innermost open one last.
	 */
	private final List<String> openComponents = new ArrayList<String>();

	public ContentLineParser( Reader reader ) {
		super( reader );
	}

	/**
	 * Returns false at end of input and true after filling contentLine. Throws AgendaIoException
	 * when the line has no separator ':' outside quotes and escapes, because name or value then
	 * stays null.
	 */
	public boolean parse( ContentLine contentLine ) throws IOException,AgendaIoException {
		boolean beforeValue = true;
		String currentLine = nextLine();
		if( currentLine == null ) {
			// End of file
			return false;
		}
		String name = null;
		ParameterSet parameterSet = null;
		String value = null;
		String currentParamName = null;
		// Pending escape character, either '\\' or '^'; 0 means no escape is pending.
		char lastChar = '\0';
		StringBuilder sb = new StringBuilder();
		int len = currentLine.length();

		boolean isQuotedParamValue = false;
		for( int i = 0; i < len; i++ ) {
			char c = currentLine.charAt( i );

			// Lecture du texte
			if( lastChar != 0 ) {
				// Backslash escapes: a doubled backslash gives one backslash, and n or N gives
				// literals[4]. A '"' outside 1.0 or a ';' in 1.0 is taken literally. Any other
				// pair is kept whole, so "\\x" stays "\\x".
				if( lastChar == '\\' ) {
					if( c == '\\' ) {
						sb.append( c );
					} else if( c == 'n' || c == 'N' ) {
						sb.append( literals[4] );
					} else if( (c == '"' && version != Version.V1_0) || (c == ';' && version == Version.V1_0) ) {
						sb.append( c );
					} else {
						sb.append( lastChar );
						sb.append( c );
					}
				} else if( lastChar == '^' ) {
					if( c == '^' ) {
						sb.append( '^' );
					} else if( c == 'n' ) {
						sb.append( literals[4] );
					} else if( c == '\'' ) {
						sb.append( '"' );
					} else {
						sb.append( lastChar );
						sb.append( c );
					}
				}
				lastChar = 0;
				continue;
			}
			if( c == '\\' || (c == '^' && version != Version.V1_0) ) {
				lastChar = c;
				continue;
			}

			// Traitement du nom et des parametres
			if( beforeValue ) {
				// Example: "X;A=b:v" gives name "X", a parameter A=b and value "v". A ';' or ':'
				// closes the name first and each later parameter after it.
				if( (c == ';' || c == ':') && !isQuotedParamValue ) {
					if( name == null ) {
						name = sb.toString();
					} else {
						String paramValue = sb.toString();
						if( version == Version.V1_0 ) {
							paramValue = fr.pcsoft.wdjava.core.utils.StringUtils.normalizeValue( paramValue );
						}
						if( parameterSet == null ) {
							parameterSet = new ParameterSet();
						}
						// The parameter is stored under the name read before its '='; in 1.0 mode
						// its value first goes through StringUtils.normalizeValue.
						parameterSet.add( currentParamName, paramValue );
						currentParamName = null;
					}

					sb.setLength( 0 );

					if( c == ':' ) {
						// Fin de la definition des parametres
						beforeValue = false;
						// The value is the raw rest of the line after this colon. Characters still
						// appended to sb later in the loop are never read, so escapes inside the
						// value are not decoded here.
						value = (i < len - 1) ? currentLine.substring( i + 1 ) : "";
					}
					continue;
				} else if( c == ',' && !isQuotedParamValue && version != Version.V1_0 ) {
					// Dans la version 1.0, l'utilisation des , n'est pas autorisee
					if( parameterSet == null ) {
						parameterSet = new ParameterSet();
					}
					// currentParamName is not reset, so "A=x,y:" adds A=x and then A=y under the
					// same name.
					parameterSet.add( currentParamName, sb.toString() );
					sb.setLength( 0 );
					continue;
				} else if( c == '=' && currentParamName == null ) {
					currentParamName = sb.toString();
					if( version == Version.V1_0 ) {
						currentParamName = fr.pcsoft.wdjava.core.utils.StringUtils.normalizeName( currentParamName );
					}
					sb.setLength( 0 );
					continue;
				} else if( c == '"' && version != Version.V1_0 ) {
					// Dans la version 1.0, le double quote n'est pas autorise
					isQuotedParamValue = !isQuotedParamValue;
					continue;
				}
			}
			sb.append( c );
		}

		if( name != null && value != null ) {
			// Suivi des composants ouverts
			if( literals[1].equalsIgnoreCase( name ) ) {
				openComponents.add( value.toUpperCase() );
			} else if( literals[3].equalsIgnoreCase( name ) ) {
				// Removes the last matching entry and everything opened after it; a name with no
				// open match changes nothing.
				int s = openComponents.lastIndexOf( value.toUpperCase() );
				if( s >= 0 ) {
					openComponents.subList( s, openComponents.size() ).clear();
				}
			} else if( literals[0].equalsIgnoreCase( name ) ) {
				int s = openComponents.indexOf( literals[2] );
				// The version is accepted only when literals[2] occurs exactly once in the stack
				// and is the innermost entry. An unknown version value falls through and the line
				// is returned like any other.
				if( s >= 0 && s == openComponents.lastIndexOf( literals[2] ) && s == openComponents.size()-1 ) {
					Version v = Version.get( value );
					if( v != null ) {
						version = v;
						// The version line is consumed and the next line is parsed in its place,
						// so the caller never receives it.
						return parse( contentLine );
					}
				}
			}
			contentLine.name = name;
			contentLine.value = value;
			contentLine.parameters = parameterSet;
		} else {
			throw new AgendaIoException( currentLine, getLineNumber() );
		}
		return true;
	}

	public final Version getVersion() {
		return version;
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
					d = 0x07E;
					break;
				case 1:
					d = 0x029;
					break;
				case 2:
					d = 0x06E;
					break;
				case 3:
					d = 0x018;
					break;
				default:
					d = 0x070;
			}
			s[i] = (char) (s[i] ^ d);
		}
		return new String( s ).intern();
	}

	/**
	 * Only a one-character input is XORed with 0x70 here.
	 */
	private static char[] toXorChars( final String str ) {
		final char[] chars = str.toCharArray();
		if( chars.length == 1 ) {
			chars[0] ^= 0x70;
		}
		return chars;
	}
}
