package fr.pcsoft.wdjava.agenda;

final class PriorityFactory implements ItemFactory<WDICalendar.Priority> {
    @Override
    public WDICalendar.Priority create() {
        return new WDICalendar.Priority();
    }

    @Override
    public WDICalendar.Priority create(String ruleText, Options localeSettings, ParameterSet attributes) {
        return new WDICalendar.Priority(ruleText, attributes);
    }
}
