/*
 * Pairs a weekday with an optional integer prefix, as read and written by RepetitionRule. The
 * single-argument constructor leaves the prefix null.
 */
package fr.pcsoft.wdjava.agenda;

public class WeekdayOccurrence {
    private final Integer prefix;
    private final WeekDay day;

    public WeekdayOccurrence(Integer prefix, WeekDay day) {
        this.prefix = prefix;
        this.day = day;
    }

    /**
     * Writes the prefix, when present, before the day's enum name, so prefix -1 gives "-1"
     * followed by the name. RepetitionRule.toString uses the day abbreviation instead.
     */
    @Override
    public String toString() {
        String output = "";
        if (prefix != null) {
            output = prefix.toString();
        }
        output += day.name();
        return output;
    }

    public Integer getPrefix() {
        return prefix;
    }

    public WeekdayOccurrence(WeekDay day) {
        this(null, day);
    }

    public WeekDay getDay() {
        return day;
    }
}
