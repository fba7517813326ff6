/*
 * Creates WDICalendar.DateStart items, either blank or from the raw value and parameter set passed
 * unchanged to its constructor.
 */
package fr.pcsoft.wdjava.agenda;

final class DateStartFactory implements ItemFactory<WDICalendar.DateStart> {

	DateStartFactory() {}

	@Override
	public WDICalendar.DateStart create( String value, Options options, ParameterSet params ) {
		return new WDICalendar.DateStart( value, params );
	}

	@Override
	public WDICalendar.DateStart create() {
		return new WDICalendar.DateStart();
	}
}
