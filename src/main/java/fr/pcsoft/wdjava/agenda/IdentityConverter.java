/*
 * Passes strings through unchanged in both directions. format and parse delegate to the public
 * formatText and parseText, which a subclass can override. The constructor keeps the given
 * RecurrenceRuleParser in a package-visible field.
 */
package fr.pcsoft.wdjava.agenda;

class IdentityConverter implements Converter<String> {
    final RecurrenceRuleParser parser;

    @Override
    public String format(String value) {
        return formatText(value);
    }

    IdentityConverter(RecurrenceRuleParser parser) {
        this.parser = parser;
    }

    @Override
    public String parse(String raw) {
        return parseText(raw);
    }

    public String formatText(String value) {
        return value;
    }

    public String parseText(String raw) {
        return raw;
    }
}
