package fr.pcsoft.wdjava.agenda;

final class EventFactory implements ComponentFactory<WDICalendar.Event> {
	/**
	 * Fabrique un événement.
	 *
	 * @return un nouveau composant.
	 */
	@Override
	public WDICalendar.Event create() {
		return new WDICalendar.Event();
    }

	/**
	 * Fabrique un événement avec un identifiant unique généré et un horodatage.
	 *
	 * @return un nouveau composant.
	 */
	@Override
	public WDICalendar.Event createWithDefaults() {
		WDICalendar.Event event = new WDICalendar.Event();
		event.setProperty(WDICalendar.Uid.generate());
		event.setProperty(new WDICalendar.DateTimeStamp());
		return event;
    }

}
