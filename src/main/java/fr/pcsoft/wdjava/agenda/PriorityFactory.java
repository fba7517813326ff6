/*
 * Item factory for Priority entries. It builds one from the raw text and its parameters, ignoring
 * the options, or builds an empty one.
 */
package fr.pcsoft.wdjava.agenda;

final class PriorityFactory implements ItemFactory<WDICalendar.Priority> {
    @Override
    public WDICalendar.Priority create() {
        return new WDICalendar.Priority();
    }

    @Override
    public WDICalendar.Priority create(String value, Options options, ParameterSet params) {
        return new WDICalendar.Priority(value, params);
    }
}
