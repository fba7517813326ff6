/*
 * Parses text with DateTimeValue.parse, and formats a value with or without its time part
 * depending on whether it is timed.
 */
package fr.pcsoft.wdjava.agenda;

final class DateTimeConverter implements Converter<DateTimeValue> {
    @Override
    public String format(DateTimeValue value) {
        return value.format(value.isTimed(), false);
    }

    @Override
    public DateTimeValue parse(String raw) {
        return DateTimeValue.parse(raw);
    }
}
