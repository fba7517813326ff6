package fr.pcsoft.wdjava.agenda;

class IdentityConverter implements Converter {
    final RecurrenceRuleParser parser;

    @Override
    public String format(Object value) {
        return formatText((String) value);
    }

    IdentityConverter(RecurrenceRuleParser parser) {
        this.parser = parser;
    }

    @Override
    public Object parse(String raw) {
        return parseText(raw);
    }

    public String formatText(String value) {
        return value;
    }

    public String parseText(String raw) {
        return raw;
    }
}
