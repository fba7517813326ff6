/*
 * Creates WDICalendar.ICalendar roots. create adds a default ProductId through storeProperty,
 * which does not set the item's component link. createEmpty adds none.
 */
package fr.pcsoft.wdjava.agenda;

final class ICalendarFactory implements ICalendarWriterFactory<WDICalendar.ICalendar> {

	ICalendarFactory() {}

	@Override
	public WDICalendar.ICalendar create() {
		WDICalendar.ICalendar iCalendar = new WDICalendar.ICalendar();
		iCalendar.storeProperty( WDICalendar.ProductId.createDefault() );
		return iCalendar;
	}

	@Override
	public WDICalendar.ICalendar createEmpty() {
		return new WDICalendar.ICalendar();
	}
}
