/*
 * ItemFactory for WDICalendar.Location; the data form passes data and params to the constructor
 * and ignores options.
 */
package fr.pcsoft.wdjava.agenda;

final class LocationFactory
    implements ItemFactory<WDICalendar.Location> {

  @Override
  public WDICalendar.Location create(String data,
      Options options,
      ParameterSet params) {
    return new WDICalendar.Location(data, params);
  }

  @Override
  public WDICalendar.Location create() {
    return new WDICalendar.Location();
  }
}
