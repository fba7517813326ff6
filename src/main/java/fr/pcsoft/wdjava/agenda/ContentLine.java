package fr.pcsoft.wdjava.agenda;

/**
 * Ligne de contenu iCalendar lue par ContentLineParser : nom, paramètres et valeur brute.
 */
final class ContentLine {
	String name;
	String value;
	ParameterSet parameters;

	ContentLine() {}
}
