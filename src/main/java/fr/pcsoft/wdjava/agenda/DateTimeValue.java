/*
 * Immutable calendar date with an optional time of day and a UTC marker. It is built by parsing
 * text with a regular expression, or from a Date, a WDDateHeure or separate fields. The month is
 * stored 1-based and shifted to Calendar's 0-based month on conversion. toDate resolves the fields
 * in UTC or in the default time zone according to the utc flag, and toWDDateHeure goes through
 * formatted text. format and toString write the fields back using the number format in STRINGS[1].
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.DateTimeUtils;
import fr.pcsoft.wdjava.core.types.WDDateHeure;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DateTimeValue {
  private final int year;
  private final int month;
  private final int day;
  private final int hour;
  private final int minute;
  private final int second;
  private final boolean utc;
  /**
   * False only for date-only values, made by the three-int constructor or by a parse with no time
   * group; their hour, minute and second are 0.
   */
  private final boolean timed;
  private static final Pattern DATE_PATTERN;
  private static final String[] STRINGS = new String[] {
      decrypt(prepare("")), decrypt(prepare(""))
  };

  /**
   * Returns null when the pattern finds no match; find is used, so the match may sit inside longer
   * text. Groups 1 to 3 give year, month and day, and group 5 being present marks a timed value.
   * Groups 6 and 7 default to 0 when absent, and group 8 sets the utc flag.
   */
  public static final DateTimeValue parse(String text) {
    Matcher matcher = DATE_PATTERN.matcher(text);
    if (!matcher.find()) {
      return null;
    } else {
      int year = Integer.parseInt(matcher.group(1));
      int month = Integer.parseInt(matcher.group(2));
      int day = Integer.parseInt(matcher.group(3));
      String group = matcher.group(5);
      if (group == null) {
        return new DateTimeValue(year, month, day);
      } else {
        int hour;
        if (group == null) {
          hour = 0;
        } else {
          hour = Integer.parseInt(group);
        }

        group = matcher.group(6);
        int minute;
        if (group == null) {
          minute = 0;
        } else {
          minute = Integer.parseInt(group);
        }

        group = matcher.group(7);
        int second;
        if (group == null) {
          second = 0;
        } else {
          second = Integer.parseInt(group);
        }

        boolean utc = "".equals(matcher.group(8));
        return new DateTimeValue(year, month, day, hour, minute, second, utc);
      }
    }
  }

  /**
   * Copies source field by field; the second argument is never read.
   */
  DateTimeValue(DateTimeValue source, IntegerConverter unused) {
    this(source);
  }

  static {
    // The pattern is compiled once, when the class loads.
    DATE_PATTERN = Pattern.compile(decrypt(prepare("")));
  }

  public Date toDate(TimeZone timezone) {
    Calendar calendar = Calendar.getInstance(timezone);
    // clear() wipes the current time that getInstance starts from, milliseconds included, so only
    // the fields set below count.
    calendar.clear();
    calendar.set(Calendar.YEAR, this.year);
    // Calendar months are 0-based: month 12 becomes Calendar.MONTH 11.
    calendar.set(Calendar.MONTH, this.month - 1);
    calendar.set(Calendar.DAY_OF_MONTH, this.day);
    calendar.set(Calendar.HOUR_OF_DAY, this.hour);
    calendar.set(Calendar.MINUTE, this.minute);
    calendar.set(Calendar.SECOND, this.second);
    return calendar.getTime();
  }

  public DateTimeValue(int year, int month, int day, int hour, int minute, int second,
      boolean utc) {
    this(year, month, day, hour, minute, second, utc, true);
  }

  public DateTimeValue(Date date) {
    // Fields are read in the calendar from DateTimeUtils.newCalendar, so its time zone decides the
    // local values. Milliseconds are dropped, and the value is timed and non-UTC.
    Calendar calendar = DateTimeUtils.newCalendar();
    calendar.setTime(date);
    this.year = calendar.get(Calendar.YEAR);
    this.month = calendar.get(Calendar.MONTH) + 1;
    this.day = calendar.get(Calendar.DAY_OF_MONTH);
    this.hour = calendar.get(Calendar.HOUR_OF_DAY);
    this.minute = calendar.get(Calendar.MINUTE);
    this.second = calendar.get(Calendar.SECOND);
    this.utc = false;
    this.timed = true;
  }

  public int getMonth() {
    return this.month;
  }

  /**
   * Converts through text from DateTimeUtils.formatDate, so the result holds only what that text
   * carries and WDDateHeure reads back.
   */
  public final WDDateHeure toWDDateHeure(TimeZone timezone) {
    Date date = this.toDate(timezone);
    String text = DateTimeUtils.formatDate(date);
    return new WDDateHeure(text);
  }

  public int getSecond() {
    return this.second;
  }

  private DateTimeValue(int year, int month, int day, int hour, int minute, int second, boolean utc,
      boolean timed) {
    this.year = year;
    this.month = month;
    this.day = day;
    this.hour = hour;
    this.minute = minute;
    this.second = second;
    this.utc = utc;
    this.timed = timed;
  }

  public Date toDate() {
    // A UTC value is resolved in the zone named by STRINGS[0]; any other value uses the device's
    // default zone.
    return this.toDate(this.utc ? TimeZone.getTimeZone(STRINGS[0]) : TimeZone.getDefault());
  }

  public String format(boolean includeTime, boolean extendedFormat) {
    // A new DecimalFormat is made on each call. Month, day, hour, minute and second go through it,
    // but the year is appended as a plain int.
    NumberFormat numberFormat = new DecimalFormat(STRINGS[1]);
    String dateSeparator;
    if (extendedFormat) {
      dateSeparator = "";
    } else {
      dateSeparator = "";
    }

    String timeSeparator;
    if (extendedFormat) {
      timeSeparator = "";
    } else {
      timeSeparator = "";
    }

    String utcSuffix;
    if (this.utc) {
      utcSuffix = "";
    } else {
      utcSuffix = "";
    }

    StringBuilder builder = new StringBuilder();
    builder.append(this.year);
    builder.append(dateSeparator);
    builder.append(numberFormat.format(this.month));
    builder.append(dateSeparator);
    builder.append(numberFormat.format(this.day));
    // Without includeTime, the time fields and the UTC suffix are left out, even for timed values.
    if (includeTime) {
      builder.append("");
      builder.append(numberFormat.format(this.hour));
      builder.append(timeSeparator);
      builder.append(numberFormat.format(this.minute));
      builder.append(timeSeparator);
      builder.append(numberFormat.format(this.second));
      builder.append(utcSuffix);
    }

    return builder.toString();
  }

  public int getDay() {
    return this.day;
  }

  public int getHour() {
    return this.hour;
  }

  public int getMinute() {
    return this.minute;
  }

  public int getYear() {
    return this.year;
  }

  public DateTimeValue(int year, int month, int day) {
    this(year, month, day, 0, 0, 0, false, false);
  }

  private DateTimeValue(DateTimeValue source) {
    this(source.year, source.month, source.day, source.hour, source.minute, source.second,
        source.utc, source.timed);
  }

  public DateTimeValue(WDDateHeure dateHeure) {
    // The result is always timed and non-UTC, and no milliseconds are kept.
    this(dateHeure.getYear(), dateHeure.getMonth(), dateHeure.getDay(), dateHeure.getHour(),
        dateHeure.getMinute(), dateHeure.getSecond(), false, true);
  }

  public boolean isTimed() {
    return this.timed;
  }

  @Override
  public String toString() {
    return this.format(true, false);
  }

  public boolean isUtc() {
    return this.utc;
  }

  // Decodes an obfuscated string constant
  private static String decrypt(char[] stringBuffer) {
    // Same in-place XOR scheme as the other decrypt, with keys 23, 109, 38, 98, 118 by position
    // modulo 5. Index 4 gives key 118.
    char[] c = stringBuffer;

    int l = c.length;
    for (int i = 0; l > i; i++) { char c2 = c[i];
      int j = i % 5;
      if (j != 0) {
        if (j != 1) {
          if (j != 2) {
            if (j != 3) { j = 118;
            }
            else { j = 98; }
          }
          else { j = 38; }
        }
        else { j = 109; }
      }
      else { j = 23; }

      c[i] = ((char)(c2 ^ j)); }

    return new String(stringBuffer).intern();
  }

  private static char[] prepare(String str) {
    char[] _c = str.toCharArray();
    // A one-character input is first XORed with 'v' before decrypt runs.
    if (_c.length == 1) { _c[0] = ((char)(_c[0] ^ 'v')); }
    return _c;
  }
}
