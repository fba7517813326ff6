/*
 * Turns a recurrence rule string into a RepetitionRule, and formats one back through toString.
 * parse splits the text on ';' into NAME=value parts, upper-cases and normalizes each name, and
 * splits each value on ',' into a multi-map. Keys taken from constants are then read into a
 * RecurrenceRuleBuilder: only the first value for frequency, until, interval and count, whole
 * integer lists for the by-fields, and pattern-matched day entries with an optional ordinal.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.MultiValueMap;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RecurrenceRuleParser
        implements Converter<RepetitionRule> {

    private static final String[] constants = new String[]{
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))};

    @Override
    public RepetitionRule parse(String value) {
        MultiValueMap<String, String> parts = new MultiValueMap<>();
        for (String part : WDICalendar.split(value, ';', new IdentityConverter(this))) {
            int separator = part.indexOf('=');
            // A part with no '=' or with '=' at index 0 is skipped, so both "X" and "=X" are
            // ignored.
            if (separator > 0) {
                String name = WDICalendar.normalizeName(part.substring(0, separator).toUpperCase());
                parts.putAll(name, WDICalendar.split(part.substring(separator + 1), ',', WDICalendar.textConverter));
            }
        }
        RecurrenceRuleBuilder builder = new RecurrenceRuleBuilder();
        // Each setter receives null when its key is absent. An unrecognized frequency name also
        // gives null, through ValueConverter.
        builder.frequency(this.parseValue(parts, constants[13], new ValueConverter(this)));
        builder.until(this.parseValue(parts, constants[5], WDICalendar.dateTimeConverter));
        builder.interval(this.parseValue(parts, constants[0], WDICalendar.integerConverter));
        builder.count(this.parseValue(parts, constants[1], WDICalendar.integerConverter));
        builder.byMonth(this.parseIntList(parts, constants[7]));
        builder.byHour(this.parseIntList(parts, constants[6]));
        builder.byMonthDay(this.parseIntList(parts, constants[4]));
        builder.bySecond(this.parseIntList(parts, constants[8]));
        builder.byMinute(this.parseIntList(parts, constants[11]));
        builder.byWeekNo(this.parseIntList(parts, constants[3]));
        builder.byYearDay(this.parseIntList(parts, constants[2]));
        builder.bySetPosition(this.parseIntList(parts, constants[12]));
        // The pattern is compiled on every call, and find is used, so a match may lie inside a
        // longer entry. Entries with no match or an unknown weekday abbreviation are dropped, and
        // an absent group 1 passes a null ordinal.
        Pattern dayPattern = Pattern.compile(constants[10]);
        List<String> dayValues = parts.getValues(constants[9]);
        if (dayValues != null) {
            for (String dayValue : dayValues) {
                Matcher matcher = dayPattern.matcher(dayValue);
                if (!matcher.find()) continue;
                WeekDay weekDay = WeekDay.valueOfAbbr(matcher.group(2));
                if (weekDay == null) continue;
                String ordinal = matcher.group(1);
                builder.byDayOrdinal(ordinal == null ? null : Integer.valueOf(ordinal), weekDay);
            }
        }
        return builder.build();
    }

    /**
     * Only the first value is converted: values [3, 5] under a key give converter.parse("3"). A
     * missing key or an empty list gives null.
     */
    private <T> T parseValue(MultiValueMap<String, String> holder, String key, Converter<T> converter) {
        List<String> list = holder.getValues(key);
        if (list != null && !list.isEmpty()) {
            return converter.parse(list.get(0));
        }
        return null;
    }

    /**
     * An absent key gives null. A present key gives a list, possibly empty, with each item parsed
     * by integerConverter.
     */
    private List<Integer> parseIntList(MultiValueMap<String, String> holder, String key) {
        List<Integer> values = null;
        if (holder.containsKey(key)) {
            values = new LinkedList<>();
            for (String item : holder.getValues(key)) {
                values.add(WDICalendar.integerConverter.parse(item));
            }
        }
        return values;
    }

    @Override
    public String format(RepetitionRule repetitionRule) {
        return repetitionRule.toString();
    }

    /**
     * XORs each character with one of five key characters, chosen by index modulo 5, and interns
     * the result.
     */
    private static String decode(char[] c) {
        int len = c.length;
        for (int i = 0; len > i; i++) {
            char c1 = c[i];
            int i2 = i % 5;
            char c2 = i2 != 0 ? (i2 != 1 ? (i2 != 2 ? (i2 != 3 ? (char) 87 : 'C') : 'H') : '1') : 'L';
            c[i] = (char) (c1 ^ c2);
        }
        return new String(c).intern();
    }

    /**
     * Only a single-character input is XORed with 87 before decoding.
     */
    private static char[] toChars(String string) {
        char[] c = string.toCharArray();
        if (c.length == 1) {
            c[0] = (char) (c[0] ^ 87);
        }
        return c;
    }
}
