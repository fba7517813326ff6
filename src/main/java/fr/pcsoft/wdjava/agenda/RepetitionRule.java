/*
 * Holds one recurrence rule: a frequency, an interval, an end given as a date or an occurrence
 * count, and optional lists of seconds, minutes, hours, month days, year days, week numbers,
 * months, set positions and weekdays. A rule can be filled from a RecurrenceRuleBuilder, from a
 * WDRepetition, or with the defaults DAILY and interval 1, and list fields are kept as
 * unmodifiable views. toString writes the rule as semicolon-separated labelled parts. toRepetition
 * maps it back onto a WDRepetition when the rule fits that model, and the WDRepetition constructor
 * uses extractValues to read each schedule field.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDStringUtils;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.utils.DayOfWeekUtils;
import fr.pcsoft.wdjava.core.utils.ScheduleFields;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.rdv.WDRepetition;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

final class RepetitionRule {
    /**
     * Fourteen labels computed once by decrypt. Indices 0 to 12 prefix the rule parts in toString,
     * and index 13 prefixes interval text in toRepetition and extractValues.
     */
    private static final String[] labels = {
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars(""))
    };

    /**
     * Left null by a builder without a frequency, by a WDRepetition type outside 0 to 4, or by
     * type 4 when no field is read.
     */
    private Frequency frequency;

    /**
     * Starts at 1 in both non-builder constructors. extractValues may replace it with a positive
     * interval parsed from property text.
     */
    private Integer interval;

    /**
     * toString writes the count only when endDate is null.
     */
    private Integer occurrenceCount;

    private DateTimeValue endDate;

    /**
     * Each list is null when its part is absent. A non-null list is an unmodifiable view.
     */
    private List<Integer> monthDays;

    private List<Integer> minutes;

    private List<Integer> hours;

    private List<Integer> seconds;

    private List<Integer> yearDays;

    private List<Integer> setPositions;

    private List<Integer> months;

    private List<Integer> weekNumbers;

    /**
     * The WDRepetition constructor fills this list only with unprefixed entries.
     */
    private List<WeekdayOccurrence> weekdays;

    /**
     * Builds the rule text in a fixed order: frequency, then end date or count (the end date wins
     * when both are set), interval, the list parts, and weekdays last. Every part after the
     * frequency is preceded by ';', so a null frequency leaves a leading ';'. A non-null empty
     * list still writes its label with no values, but an empty weekday list is skipped. For
     * example, interval 2 and hours [9, 17] add ';', labels[8], "2", then ';', labels[4], "9,17".
     */
    @Override
    public String toString() {
        StringBuilder ruleBuffer = new StringBuilder();
        if (frequency != null) {
            ruleBuffer.append(labels[3]);
            ruleBuffer.append(frequency.name());
        }
        if (endDate != null) {
            ruleBuffer.append(';');
            ruleBuffer.append(labels[1]);
            // The end date is always written in its timed form, whatever the date itself holds.
            ruleBuffer.append(endDate.format(true, false));
        } else if (occurrenceCount != null) {
            ruleBuffer.append(';');
            ruleBuffer.append(labels[6]);
            ruleBuffer.append(occurrenceCount);
        }
        if (interval != null) {
            ruleBuffer.append(';');
            ruleBuffer.append(labels[8]);
            ruleBuffer.append(interval);
        }
        if (yearDays != null) {
            ruleBuffer.append(';');
            ruleBuffer.append(labels[11]);
            ruleBuffer.append(joinList(yearDays));
        }
        if (hours != null) {
            ruleBuffer.append(';');
            ruleBuffer.append(labels[4]);
            ruleBuffer.append(joinList(hours));
        }
        if (minutes != null) {
            ruleBuffer.append(';');
            ruleBuffer.append(labels[9]);
            ruleBuffer.append(joinList(minutes));
        }
        if (monthDays != null) {
            ruleBuffer.append(';');
            ruleBuffer.append(labels[10]);
            ruleBuffer.append(joinList(monthDays));
        }

        if (months != null) {
            ruleBuffer.append(';');
            ruleBuffer.append(labels[7]);
            ruleBuffer.append(joinList(months));
        }
        if (seconds != null) {
            ruleBuffer.append(';');
            ruleBuffer.append(labels[12]);
            ruleBuffer.append(joinList(seconds));
        }
        if (weekNumbers != null) {
            ruleBuffer.append(';');
            ruleBuffer.append(labels[5]);
            ruleBuffer.append(joinList(weekNumbers));
        }
        if (setPositions != null) {
            ruleBuffer.append(';');
            ruleBuffer.append(labels[2]);
            ruleBuffer.append(joinList(setPositions));
        }

        if (weekdays != null && !weekdays.isEmpty()) {
            ruleBuffer.append(';');
            ruleBuffer.append(labels[0]);
            int dayIndex = 0;
            for (WeekdayOccurrence weekday : weekdays) {
                if (dayIndex > 0) {
                    ruleBuffer.append(',');
                }
                String text = weekday.getDay().getAbbreviation();
                Integer prefix = weekday.getPrefix();
                if (prefix != null) {
                    // Each day's ordinal prefix, such as -1, is written directly before the day
                    // abbreviation, and days are separated by commas.
                    text = prefix + text;
                }
                ruleBuffer.append(text);
                ++dayIndex;
            }
        }

        return ruleBuffer.toString();
    }

    /**
     * Maps the rule onto a WDRepetition of type 4, the type the WDRepetition constructor reads
     * field by field. The minute, hour, day-of-month, weekday and month texts are set from the
     * rule. Returns null when the rule cannot be expressed: any set-position, week-number,
     * month-day or year-day list; SECONDLY; MINUTELY or HOURLY with an untimed reference date; a
     * prefixed weekday; or YEARLY with an interval above 1. When the rule names no day, month or
     * weekday, referenceDate supplies them.
     */
    public final WDRepetition toRepetition(DateTimeValue referenceDate) {
        if (setPositions != null || weekNumbers != null || monthDays != null || yearDays != null) {
            return null;
        }
        String minuteText = "";
        String hourText = "";
        String dayText = "";
        String weekdayText = "";
        String monthText = "";
        // A null frequency skips the switch, so only the list-derived texts are filled.
        if (frequency != null) {
            switch (frequency) {
                case SECONDLY:
                    return null;
                case MINUTELY:
                    if (referenceDate.isTimed()) {
                        // An interval of 1 leaves the text empty, so the minutes list fills it
                        // below instead.
                        if (interval > 1) {
                            minuteText = labels[13] + interval;
                        }
                    } else {
                        return null;
                    }
                    break;
                case HOURLY:
                    if (referenceDate.isTimed()) {
                        // An interval of 1 leaves the text empty, so the hours list fills it below
                        // instead.
                        if (interval > 1) {
                            hourText = labels[13] + interval;
                        }
                    } else {
                        return null;
                    }
                    break;
                case DAILY:
                    break;
                case WEEKLY:
                    // With no weekdays listed, the reference date's own weekday is used, converted
                    // from its Calendar constant by DayOfWeekUtils.
                    if (weekdays == null || weekdays.size() <= 0) {
                        Calendar calendar = WDStringUtils.getCalendar();
                        calendar.setTime(referenceDate.toDate());
                        weekdayText = String.valueOf(DayOfWeekUtils.fromCalendarDay(calendar.get(Calendar.DAY_OF_WEEK)));
                    } else if (frequency == Frequency.WEEKLY) {
                        for (WeekdayOccurrence weekday : weekdays) {
                            if (weekday.getPrefix() != null) {
                                return null;
                            }
                            if (!weekdayText.equals("")) {
                                weekdayText += "";
                            }
                            weekdayText += String.valueOf(DayOfWeekUtils.fromCalendarDay(weekday.getDay().getCalendarConstant()));
                        }
                    } else {
                        return null;
                    }
                    break;
                // The rule repeats on the reference date's day. For day 15 and interval 3, dayText
                // is "15" and monthText is labels[13] followed by "3".
                case MONTHLY:
                    dayText = String.valueOf(referenceDate.getDay());
                    if (interval > 1) {
                        monthText = labels[13] + interval;
                    }
                    break;
                // Both day and month are pinned to the reference date, for example its day 15 and
                // its month number.
                case YEARLY:
                    if (interval > 1) {
                        return null;
                    }
                    dayText = String.valueOf(referenceDate.getDay());
                    monthText = String.valueOf(referenceDate.getMonth());
                    break;
                default:
                    break;
            }
        }
        // Texts still empty after the switch fall back to the comma-joined lists, and an absent
        // list leaves the text empty.
        if (minuteText.equals("")) {
            minuteText += joinList(minutes);
        }
        if (hourText.equals("")) {
            hourText += joinList(hours);
        }
        if (monthText.equals("")) {
            monthText += joinList(months);
        }
        WDRepetition repetition = new WDRepetition();
        repetition.setProp(EWDPropriete.PROP_TYPE, 4);
        repetition.setProp(EWDPropriete.PROP_MINUTE, minuteText);
        repetition.setProp(EWDPropriete.PROP_HEURE, hourText);
        repetition.setProp(EWDPropriete.PROP_JOURDUMOIS, dayText);
        repetition.setProp(EWDPropriete.PROP_JOURDELASEMAINE, weekdayText);
        repetition.setProp(EWDPropriete.PROP_MOIS, monthText);
        // End type 2 carries the end date in the default time zone, and type 1 carries a positive
        // occurrence count. A count of zero or less falls through to type 0, meaning no end. These
        // codes match what the WDRepetition constructor reads.
        if (endDate != null) {
            repetition.setProp(EWDPropriete.PROP_DATEFIN, endDate.toWDDateHeure(TimeZone.getDefault()));
            repetition.setProp(EWDPropriete.PROP_TYPEFIN, 2);
        } else if (occurrenceCount != null && occurrenceCount > 0) {
            repetition.setProp(EWDPropriete.PROP_OCCURRENCE, occurrenceCount);
            repetition.setProp(EWDPropriete.PROP_TYPEFIN, 1);
        } else {
            repetition.setProp(EWDPropriete.PROP_TYPEFIN, 0);
        }
        return repetition;
    }

    public List<Integer> getMonthDays() {
        return monthDays;
    }

    /**
     * Reads a WDRepetition. End type 2 sets endDate and type 1 sets occurrenceCount. Repetition
     * types 0 to 3 set DAILY, WEEKLY, MONTHLY or YEARLY and return with every list null. Type 4
     * reads the individual schedule fields, and any other type leaves frequency null.
     */
    public RepetitionRule(WDRepetition repetition) {
        interval = 1;
        occurrenceCount = null;
        endDate = null;
        monthDays = null;
        minutes = null;
        hours = null;
        seconds = null;
        yearDays = null;
        setPositions = null;
        months = null;
        weekNumbers = null;
        weekdays = null;
        int limitType = repetition.getProp(EWDPropriete.PROP_TYPEFIN).getInt();
        if (limitType == 2) {
            endDate = new DateTimeValue(WDStringUtils.toDate(repetition.getProp(EWDPropriete.PROP_DATEFIN), false, false));
        } else if (limitType == 1) {
            occurrenceCount = repetition.getProp(EWDPropriete.PROP_OCCURRENCE).getInt();
        }
        // limitType is reused here to hold the repetition type.
        limitType = repetition.getProp(EWDPropriete.PROP_TYPE).getInt();
        switch (limitType) {
            case 0:
                frequency = Frequency.DAILY;
                return;
            case 1:
                frequency = Frequency.WEEKLY;
                return;
            case 2:
                frequency = Frequency.MONTHLY;
                return;
            case 3:
                frequency = Frequency.YEARLY;
                return;
            case 4:
                // Fields are read from coarse to fine, and each field present overwrites
                // frequency, so the finest one wins. For example, months plus hours ends as DAILY,
                // and any minutes field ends as HOURLY. These assignments also replace the
                // frequency set inside extractValues, and frequency stays null when no field is
                // present.
                try {
                    ScheduleFields schedule = repetition.getSchedule(new WDDateHeure());
                    List<Integer> values;
                    if (!StringUtils.isEmpty(repetition.getMonthsText())) {
                        values = extractValues(repetition, schedule, ScheduleFields.MONTH);
                        // A null list here means the field held an interval, which extractValues
                        // has already stored.
                        months = values != null ? Collections.unmodifiableList(values) : null;
                        frequency = Frequency.YEARLY;
                    }
                    if (!StringUtils.isEmpty(repetition.getDaysOfMonthText())) {
                        values = extractValues(repetition, schedule, ScheduleFields.DAY_OF_MONTH);
                        monthDays = values != null ? Collections.unmodifiableList(values) : null;
                        frequency = Frequency.MONTHLY;
                    }
                    if (!StringUtils.isEmpty(repetition.getDaysOfWeekText())) {
                        weekdays = extractValues(repetition, schedule, ScheduleFields.DAY_OF_WEEK);
                        weekdays = weekdays != null ? Collections.unmodifiableList(weekdays) : null;
                        frequency = Frequency.WEEKLY;
                    }
                    if (!StringUtils.isEmpty(repetition.getHoursText())) {
                        values = extractValues(repetition, schedule, ScheduleFields.HOUR);
                        hours = values != null ? Collections.unmodifiableList(values) : null;
                        frequency = Frequency.DAILY;
                    }
                    if (!StringUtils.isEmpty(repetition.getMinutesText())) {
                        values = extractValues(repetition, schedule, ScheduleFields.MINUTE);
                        minutes = values != null ? Collections.unmodifiableList(values) : null;
                        frequency = Frequency.HOURLY;
                    }
                } catch (ParseException e) {
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Joins values with commas, so [1, 15] gives "1,15". A null or empty list gives an empty
     * string.
     */
    private final String joinList(List<Integer> items) {
        int count = items != null ? items.size() : 0;
        if (count == 0) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (Integer value : items) {
            if (buffer.length() > 0) {
                buffer.append(',');
            }
            buffer.append(value.toString());
        }
        return buffer.toString();
    }

    /**
     * Takes every part from the builder. Lists are wrapped as unmodifiable views of the builder's
     * own lists, so later changes to those lists still show through here.
     */
    RepetitionRule(RecurrenceRuleBuilder builder) {
        frequency = builder.frequency;
        interval = builder.interval;
        occurrenceCount = builder.count;
        endDate = builder.until;
        monthDays = builder.byMonthDay != null ? Collections.unmodifiableList(builder.byMonthDay) : null;
        minutes = builder.byMinute != null ? Collections.unmodifiableList(builder.byMinute) : null;
        hours = builder.byHour != null ? Collections.unmodifiableList(builder.byHour) : null;
        seconds = builder.bySecond != null ? Collections.unmodifiableList(builder.bySecond) : null;
        yearDays = builder.byYearDay != null ? Collections.unmodifiableList(builder.byYearDay) : null;
        setPositions = builder.bySetPosition != null ? Collections.unmodifiableList(builder.bySetPosition) : null;
        months = builder.byMonth != null ? Collections.unmodifiableList(builder.byMonth) : null;
        weekNumbers = builder.byWeekNo != null ? Collections.unmodifiableList(builder.byWeekNo) : null;
        weekdays = builder.byDayOrdinal != null ? Collections.unmodifiableList(builder.byDayOrdinal) : null;
    }

    /**
     * Reads one schedule field and returns null when it holds no values. Otherwise it sets
     * frequency and picks the WDRepetition property matching the field. If the values contain the
     * interval marker, it parses an interval from that property's text and returns null. If not,
     * the values are copied into a new LinkedList in the set's iteration order, with weekday
     * numbers wrapped as unprefixed WeekdayOccurrence entries.
     */
    public List extractValues(WDRepetition repetition,
                              ScheduleFields schedule,
                              int propertyType) {
        EWDPropriete property = null;
        boolean isWeekdayOccurrence = false;
        Set<Integer> valueSet = schedule.getValues(propertyType);
        if (valueSet != null && !valueSet.isEmpty()) {
            switch (propertyType) {
                case ScheduleFields.MINUTE:
                    frequency = Frequency.MINUTELY;
                    property = EWDPropriete.PROP_MINUTE;
                    break;
                case ScheduleFields.HOUR:
                    frequency = Frequency.DAILY;
                    property = EWDPropriete.PROP_HEURE;
                    break;
                case ScheduleFields.DAY_OF_MONTH:
                    frequency = Frequency.DAILY;
                    property = EWDPropriete.PROP_JOURDUMOIS;
                    break;
                case ScheduleFields.MONTH:
                    frequency = Frequency.MONTHLY;
                    property = EWDPropriete.PROP_MOIS;
                    break;
                case ScheduleFields.DAY_OF_WEEK:
                    frequency = Frequency.DAILY;
                    property = EWDPropriete.PROP_JOURDELASEMAINE;
                    isWeekdayOccurrence = true;
                    break;
                default:
                    break;
            }
            // 99 marks an interval written in the property text instead of explicit values
            if (valueSet.contains(ScheduleFields.INTERVAL)) {
                String spec = repetition.getProp(property).getString();
                if (!StringUtils.isEmpty(spec)) {
                    int intervalValue;
                    String trimmed = spec.trim();
                    // The trimmed text must start with labels[13] and be longer than two
                    // characters. The number after its first two characters becomes the interval
                    // only if it is positive, so a tail of "12" gives interval 12 and a tail
                    // parsing to 0 leaves interval unchanged.
                    if (trimmed.startsWith(labels[13]) && trimmed.length() > 2 && (intervalValue = WDStringUtils.parseInt(trimmed.substring(2))) > 0) {
                        interval = intervalValue;
                    }
                }
                return null;
            }
            valueSet = schedule.getValues(propertyType);
            List values;
            if (isWeekdayOccurrence) {
                values = new LinkedList<WeekdayOccurrence>();
                for (int dayValue : valueSet) {
                    values.add(new WeekdayOccurrence(WeekDay.valueOfDayNumber(dayValue)));
                }
            } else {
                values = new LinkedList<Integer>(valueSet);
            }
            return values;
        }
        return null;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    public Integer getInterval() {
        return interval;
    }

    /**
     * Defaults to DAILY, interval 1, no end and no lists.
     */
    public RepetitionRule() {
        frequency = Frequency.DAILY;
        interval = 1;
        occurrenceCount = null;
        endDate = null;
        monthDays = null;
        minutes = null;
        hours = null;
        seconds = null;
        yearDays = null;
        setPositions = null;
        months = null;
        weekNumbers = null;
        weekdays = null;
    }

    public List<Integer> getMonths() {
        return months;
    }

    public List<Integer> getHours() {
        return hours;
    }

    public List<Integer> getSetPositions() {
        return setPositions;
    }

    public List<WeekdayOccurrence> getWeekdays() {
        return weekdays;
    }

    public List<Integer> getWeekNumbers() {
        return weekNumbers;
    }

    /**
     * Returns a new DateTimeValue built from the stored end date, or null when there is none.
     */
    public DateTimeValue getEndDate() {
        return endDate != null ? new DateTimeValue(endDate, null) : null;
    }

    public List<Integer> getMinutes() {
        return minutes;
    }

    public List<Integer> getSeconds() {
        return seconds;
    }

    public Integer getOccurrenceCount() {
        return occurrenceCount;
    }

    public List<Integer> getYearDays() {
        return yearDays;
    }

    /**
     * Rewrites the array in place and returns the interned string. Each character is XORed with
     * one of five fixed values, chosen by its index modulo 5.
     */
    private static String decrypt(char[] value) {
        for (int index = 0, count = value.length; count > index; index++) {
            char currentChar = value[index];

            switch (index % 5) {
                case 0:
                    value[index] = (char) (currentChar ^ 38);
                    break;
                case 1:
                    value[index] = (char) (currentChar ^ 51);
                    break;
                case 2:
                    value[index] = (char) (currentChar ^ 42);
                    break;
                case 3:
                    value[index] = (char) (currentChar ^ 111);
                    break;
                default:
                    value[index] = (char) (currentChar ^ 25);
                    break;
            }
        }
        return new String(value).intern();
    }

    /**
     * Only a one-character operand is changed here, XORed with the fifth value before decrypt
     * processes it.
     */
    private static char[] toXorChars(String operand) {
        char[] valueChars = operand.toCharArray();

        if (valueChars.length == 1) {
            valueChars[0] ^= 25;
        }

        return valueChars;
    }
}
