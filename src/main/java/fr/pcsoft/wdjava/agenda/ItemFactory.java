/*
 * Creates calendar items of type T, either from parsed data or empty.
 */
package fr.pcsoft.wdjava.agenda;

abstract interface ItemFactory<T extends CalendarItem> {
  public abstract T create(String data, Options options, ParameterSet params);

  public abstract T create();
}
