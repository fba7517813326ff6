/*
 * ItemFactory for WDICalendar.TimezoneId; the data form hands data and params to the constructor
 * and never reads options.
 */
package fr.pcsoft.wdjava.agenda;

final class TimezoneIdFactory
    implements ItemFactory<WDICalendar.TimezoneId> {

  @Override
  public WDICalendar.TimezoneId create(String data,
      Options options,
      ParameterSet params) {
    return new WDICalendar.TimezoneId(data, params);
  }

  @Override
  public WDICalendar.TimezoneId create() {
    return new WDICalendar.TimezoneId();
  }
}
