package fr.pcsoft.wdjava.agenda;

/**
 * Fabrique d'un composant iCalendar.
 */
interface ComponentFactory<T extends CalendarComponent> {
	/**
	 * Composant vide.
	 */
	T create();

	/**
	 * Composant muni de ses propriétés par défaut.
	 */
	T createWithDefaults();
}
