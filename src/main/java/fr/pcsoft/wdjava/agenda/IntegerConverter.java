/*
 * Parses an integer from text after decoding it with WDICalendar.decodeText, and formats with
 * Integer.toString. Formatting therefore requires a non-null value.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.WDStringUtils;

final class IntegerConverter implements Converter<Integer> {
    @Override
    public String format(Integer value) {
        return value.toString();
    }

    @Override
    public Integer parse(String raw) {
        return WDStringUtils.parseInt(WDICalendar.decodeText(raw));
    }
}
