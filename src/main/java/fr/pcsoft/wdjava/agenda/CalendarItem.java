package fr.pcsoft.wdjava.agenda;

/**
 * Propriété d'un composant iCalendar, telle que l'écrit ICalendarWriter : nom, paramètres et valeur formatée.
 */
abstract class CalendarItem {

	private CalendarComponent component = null;

	/**
	 * Composant qui porte la propriété.
	 */
	void setComponent( CalendarComponent component ) {
		this.component = component;
	}

	abstract String getName();

	abstract ParameterSet getParameters( TimeZoneHolder timeZoneHolder );

	/**
	 * Valeur formatée pour l'écriture.
	 */
	abstract String format();
}
