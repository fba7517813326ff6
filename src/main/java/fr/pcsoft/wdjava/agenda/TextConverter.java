package fr.pcsoft.wdjava.agenda;

final class TextConverter implements Converter {
    @Override
    public String format(Object value) {
        return encode((String) value);
    }

    @Override
    public String parse(String raw) {
        return WDICalendar.decodeText(raw);
    }

    public String encode(String value) {
        return WDICalendar.encodeText(value);
    }
}
