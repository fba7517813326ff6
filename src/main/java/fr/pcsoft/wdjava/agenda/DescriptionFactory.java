/*
 * Creates WDICalendar.Description items, either blank or from a raw value and parameter set passed
 * to its constructor.
 */
package fr.pcsoft.wdjava.agenda;

final class DescriptionFactory implements ItemFactory<WDICalendar.Description> {

	DescriptionFactory() {}

	@Override
	public WDICalendar.Description create() {
		return new WDICalendar.Description();
	}

	@Override
	public WDICalendar.Description create( String value, Options options, ParameterSet params ) {
		return new WDICalendar.Description( value, params );
	}
}
