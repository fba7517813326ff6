/*
 * Item factory for Categories entries. The three-argument form builds one from the raw text and
 * its parameters and ignores the options, while the no-argument form builds an empty one.
 */
package fr.pcsoft.wdjava.agenda;

final class CategoriesFactory implements ItemFactory<WDICalendar.Categories> {
    @Override
    public WDICalendar.Categories create(String value, Options options, ParameterSet params) {
        return new WDICalendar.Categories(value, params);
    }

    @Override
    public WDICalendar.Categories create() {
        return new WDICalendar.Categories();
    }
}
