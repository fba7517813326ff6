/*
 * Item factory for RecurrenceRule entries. It builds one from rule text and parameters, ignoring
 * the options, or builds an empty rule with no arguments.
 */
package fr.pcsoft.wdjava.agenda;

final class RecurrenceRuleFactory implements ItemFactory<WDICalendar.RecurrenceRule> {
    @Override
    public WDICalendar.RecurrenceRule create(String ruleText, Options options, ParameterSet params) {
        return new WDICalendar.RecurrenceRule(ruleText, params);
    }

    @Override
    public WDICalendar.RecurrenceRule create() {
        return new WDICalendar.RecurrenceRule();
    }
}
