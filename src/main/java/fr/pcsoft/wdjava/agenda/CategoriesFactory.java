package fr.pcsoft.wdjava.agenda;

final class CategoriesFactory implements ItemFactory<WDICalendar.Categories> {
    @Override
    public WDICalendar.Categories create(String ruleLine, Options parameterCatalog, ParameterSet richParameters) {
        return new WDICalendar.Categories(ruleLine, richParameters);
    }

    @Override
    public WDICalendar.Categories create() {
        return new WDICalendar.Categories();
    }
}
