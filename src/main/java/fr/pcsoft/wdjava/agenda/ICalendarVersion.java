package fr.pcsoft.wdjava.agenda;

/**
 * Versions du format : 1.0 (vCalendar) et 2.0 (iCalendar).
 */
enum ICalendarVersion {
	V1_0( "1.0" ),
	V2_0( "2.0" );

	private final String version;

	ICalendarVersion( String version ) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Version d'après son texte, null si elle est inconnue.
	 */
	static ICalendarVersion get( String text ) {
		for( ICalendarVersion v : values() ) {
			if( v.version.equals( text != null ? text.trim() : null ) ) {
				return v;
			}
		}
		return null;
	}
}
