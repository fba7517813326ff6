package fr.pcsoft.wdjava.agenda;

/**
 * Encodages d'une valeur (paramètre ENCODING).
 */
enum ParameterEncoding {
	BIT7( "7BIT" ),
	BIT8( "8BIT" ),
	BASE64( "BASE64" ),
	QUOTED_PRINTABLE( "QUOTED-PRINTABLE" );

	private final String text;

	ParameterEncoding( String text ) {
		this.text = text;
	}

	/**
	 * Encodage d'après son nom (sans casse), null s'il est inconnu.
	 */
	static ParameterEncoding get( String name ) {
		for( ParameterEncoding e : values() ) {
			if( e.text.equalsIgnoreCase( name ) ) {
				return e;
			}
		}
		return null;
	}
}
