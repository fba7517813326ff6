/*
 * Creates WDICalendar.DateTimeStamp items, either blank or from a raw value and parameter set
 * passed straight to its constructor.
 */
package fr.pcsoft.wdjava.agenda;

final class DateTimeStampFactory implements ItemFactory<WDICalendar.DateTimeStamp> {

	DateTimeStampFactory() {}

	@Override
	public WDICalendar.DateTimeStamp create() {
		return new WDICalendar.DateTimeStamp();
	}

	@Override
	public WDICalendar.DateTimeStamp create( String value, Options options, ParameterSet params ) {
		return new WDICalendar.DateTimeStamp( value, params );
	}
}
