/*
 * Converts text values, decoding with WDICalendar.decodeText when parsing and encoding with
 * WDICalendar.encodeText when formatting. format goes through the public encode method.
 */
package fr.pcsoft.wdjava.agenda;

final class TextConverter implements Converter<String> {
    @Override
    public String format(String value) {
        return encode(value);
    }

    @Override
    public String parse(String raw) {
        return WDICalendar.decodeText(raw);
    }

    public String encode(String value) {
        return WDICalendar.encodeText(value);
    }
}
