package fr.pcsoft.wdjava.agenda;

/**
 * Fabrique d'un calendrier à écrire : create() le munit de ses propriétés par défaut, createEmpty() le laisse vide.
 * WDICalendar l'adapte en ComponentFactory pour la lecture.
 */
interface ICalendarWriterFactory<T> {
	T create();

	T createEmpty();
}
