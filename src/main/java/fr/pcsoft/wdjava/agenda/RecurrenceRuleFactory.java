package fr.pcsoft.wdjava.agenda;

final class RecurrenceRuleFactory implements ItemFactory<WDICalendar.RecurrenceRule> {
    @Override
    public WDICalendar.RecurrenceRule create(String ruleText, Options locales, ParameterSet attributes) {
        return new WDICalendar.RecurrenceRule(ruleText, attributes);
    }

    @Override
    public WDICalendar.RecurrenceRule create() {
        return new WDICalendar.RecurrenceRule();
    }
}
