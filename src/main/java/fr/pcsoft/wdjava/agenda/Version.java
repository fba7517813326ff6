package fr.pcsoft.wdjava.agenda;

/**
 * Version du format vue par ContentLineParser : même version qu'ICalendarVersion, qui la reconnaît.
 */
enum Version {
	V1_0,
	V2_0;

	static Version get( String text ) {
		ICalendarVersion v = ICalendarVersion.get( text );
		return v != null ? valueOf( v.name() ) : null;
	}
}
