package fr.pcsoft.wdjava.agenda;

/**
 * Type marqueur des constructeurs de paquetage (CalendarComponent, TimeZoneHolder) : jamais instancié.
 */
final class XmlWriter {
	private XmlWriter() {}
}
