package fr.pcsoft.wdjava.agenda;

/**
 * Types de valeur d'une propriété (paramètre VALUE ; les quatre derniers sont ceux de vCalendar 1.0).
 */
enum Options {
	BINARY, BOOLEAN, CAL_ADDRESS, DATE, DATE_TIME, DURATION, FLOAT, INTEGER, PERIOD, RECUR, TEXT, TIME, URI, UTC_OFFSET,
	INLINE, URL, CONTENT_ID, CID;

	/**
	 * Type d'après son nom (sans casse), null s'il est inconnu.
	 */
	static Options get( String name ) {
		try {
			return name != null ? valueOf( name.trim().toUpperCase( java.util.Locale.ROOT ).replace( '-', '_' ) ) : null;
		} catch( IllegalArgumentException e ) {
			return null;
		}
	}
}
