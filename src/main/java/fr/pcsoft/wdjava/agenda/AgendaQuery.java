/*
 * Queries the Android calendar provider, either for event instances in a time window or for
 * calendars, and returns the results as one-dimensional WDTableauSimple arrays filled from cursor
 * rows. Both public methods first check a permission and turn a PermissionException into
 * ErrorCodeException 101792. They then query through the application's ContentResolver, fill the
 * array at 1-based indexes, and close the cursor in a finally block. Events can also be filtered
 * after the query, by calendar id and by text criteria chosen with bit flags.
 */
package fr.pcsoft.wdjava.agenda;

import android.database.Cursor;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.DateTimeUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.PermissionException;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.text.messages.MessageFormatter;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.core.utils.TimeUtils;
import fr.pcsoft.wdjava.database.util.CursorUtils;
import fr.pcsoft.wdjava.rdv.ErrorCodeException;
import fr.pcsoft.wdjava.rdv.RendezVousAllocator;
import fr.pcsoft.wdjava.rdv.WDRendezVous;

import java.util.ArrayList;

public class AgendaQuery {
  private static final int FLAG_2 = 2;
  private static final int FLAG_32 = 32;
  private static final int FLAG_64 = 64;
  private static final int FLAG_1 = 1;
  private static final int FLAG_4 = 4;
  private static final int FLAG_8 = 8;
  private static final int FLAG_16 = 16;
  /**
   * Upper bound, in milliseconds, of the Instances query when the caller gives no end.
   */
  private static final long DEFAULT_END_TIME = 1924992000000L;
  /**
   * Column names, selection clauses and messages are built once at class load. Each call site
   * picks its entry by index, so reordering this array changes every query that reads it.
   */
  private static final String[] STRINGS = new String[] {
      decrypt(prepare("")), decrypt(prepare("")), decrypt(prepare("")), decrypt(prepare("")),
      decrypt(prepare("")), decrypt(prepare("")), decrypt(prepare("")), decrypt(prepare("")),
      decrypt(prepare("")), decrypt(prepare("")), decrypt(prepare("")), decrypt(prepare("")),
      decrypt(prepare("")), decrypt(prepare("")), decrypt(prepare("")), decrypt(prepare("")),
      decrypt(prepare("")), decrypt(prepare("")), decrypt(prepare("")), decrypt(prepare("")),
      decrypt(prepare("")), decrypt(prepare(""))
  };

  /**
   * Returns the event instances between start and end. An allocated agendaValue limits the result
   * to one calendar. The searchFlags bits 1, 2, 4 and 8 each add a test against searchText: bit 1
   * compares it with the event id, and bits 2, 4 and 8 look for it inside one column each.
   */
  public static final WDTableauSimple queryEvents(WDObjet agendaValue, WDObjet startValue, WDObjet endValue,
      int searchFlags, String searchText) throws ErrorCodeException {
    try {
      WDApplicationManager.getInstance().checkPermissions(new String[] {STRINGS[11]});
    } catch (PermissionException e) {
      throw new ErrorCodeException(101792, e.getMessage());
    }
    Cursor cursor = null;
    WDAgenda agenda = null;

    if (agendaValue != null && agendaValue.isAlloue()) {
      agenda = agendaValue.checkType(WDAgenda.class);
    }

    // An agenda that is allocated but invalid raises an error through WDErreurManager before any
    // query runs.
    if (agenda != null && !agenda.isValid()) {
      WDErreurManager.raiseError(MessageFormatter.getMessage(STRINGS[8], new String[0]));
    }

    long calendarId;
    if (agenda != null) {
      calendarId = agenda.getId();
    } else {
      // -1 means no calendar filter; both the fast-path test and the loop below check for it.
      calendarId = -1L;
    }

    WDDateHeure end = null;

    if (endValue != null && !endValue.getString().equals("")) {
      end = DateTimeUtils.toDateHeure(endValue, true, true);
    }

    // Without any bound the period starts now
    WDDateHeure start = null;
    if (startValue != null && !startValue.getString().equals("")) {
      start = DateTimeUtils.toDateHeure(startValue, true, true);
    } else if (end == null) {
      start = new WDDateHeure(TimeUtils.getCurrentDateTime());
    }

    long startMillis;
    if (start != null) {
      startMillis = start.getTimeInMillis();
    } else {
      // With an end but no start, the window begins at 0 ms. With a start but no end, it runs to
      // DEFAULT_END_TIME. Example: if both are empty, start is now and end is DEFAULT_END_TIME.
      startMillis = 0L;
    }

    long endMillis;
    if (end != null) {
      endMillis = end.getTimeInMillis();
    } else {
      endMillis = DEFAULT_END_TIME;
    }

    try {
      cursor = CalendarContract.Instances.query(WDApplicationManager.getInstance().getContentResolver(),
          new String[] {
              STRINGS[10], STRINGS[0], STRINGS[9], STRINGS[6], STRINGS[7], STRINGS[4], STRINGS[5], STRINGS[1],
              STRINGS[2], STRINGS[3]
          }, startMillis, endMillis);
      int count = cursor.getCount();
      // Fast path: with no flags and no calendar, every row is kept, so the array is sized from
      // the cursor count and filled without any tests.
      if (searchFlags == 0 && calendarId == -1L) {
        WDTableauSimple allEvents = new WDTableauSimple(1, new int[] {count}, 0,
            new RendezVousAllocator());
        if (count > 0) {
          cursor.moveToFirst();

          // WDTableauSimple elements start at 1, so the first cursor row goes to element 1.
          for (int index = 1; !cursor.isAfterLast(); ++index) {
            allEvents.setElement(index,
                WDRendezVous.fromCursor(CursorUtils.getLong(cursor, STRINGS[10]), cursor));
            cursor.moveToNext();
          }

          return allEvents;
        }

        return allEvents;
      }

      ArrayList<WDRendezVous> matchingEvents = new ArrayList<>();
      // The text is lowered once here, and columnContains lowers each column value to match it. On
      // this path searchText must not be null.
      searchText = searchText.toLowerCase();
      cursor.moveToFirst();

      while (!cursor.isAfterLast()) {
        boolean keep = true;
        // An event from another calendar is dropped before any text test is made.
        if (calendarId != -1L) {
          long eventCalendarId = CursorUtils.getLong(cursor, STRINGS[6]);
          if (eventCalendarId != calendarId) {
            keep = false;
          }
        }

        // Any selected criterion that matches keeps the event
        if (keep && searchFlags != 0) {
          // Bit 1 needs an exact match with the event id written in decimal: searchText "42" keeps
          // only id 42. Bits 2, 4 and 8 keep the row if the text appears anywhere in their column.
          keep = ((searchFlags & 1) > 0
                  && searchText.equals(String.valueOf(CursorUtils.getLong(cursor, STRINGS[10]))))
              || ((searchFlags & 2) > 0 && columnContains(cursor, STRINGS[7], searchText))
              || ((searchFlags & 4) > 0 && columnContains(cursor, STRINGS[4], searchText))
              || ((searchFlags & 8) > 0 && columnContains(cursor, STRINGS[5], searchText));
        }

        if (keep) {
          matchingEvents.add(WDRendezVous.fromCursor(CursorUtils.getLong(cursor, STRINGS[10]), cursor));
        }
        cursor.moveToNext();
      }

      // Matches are gathered in a list first because the result array must be created with its
      // final size.
      int size = matchingEvents.size();
      WDTableauSimple result = new WDTableauSimple(1, new int[] {size}, 0,
          new RendezVousAllocator());
      if (size > 0) {
        for (int index = 0; index < size; ++index) {
          result.setElement(index + 1, matchingEvents.get(index));
        }
      }

      return result;
    } finally {
      // Runs on every return and on any exception, including one thrown while rows are being
      // built.
      CursorUtils.close(cursor);
    }
  }

  /**
   * Only one flag chooses the selection, tested in the order 1, 16, 32, 64. For example, flag 48
   * uses the clause for 16. Flag 0, or a positive flag with none of these bits, leaves selection
   * null, so every calendar is returned, sorted by the STRINGS[21] column.
   */
  public final static WDTableauSimple queryCalendars(int flag, String searchValue) throws ErrorCodeException {
    Cursor cursor;
    try {
      WDApplicationManager.getInstance().checkPermissions(new String[]{STRINGS[11]});
    } catch (PermissionException e) {
      throw new ErrorCodeException(101792, e.getMessage());
    }

    cursor = null;
    String selection = null;
    String[] selectionArgs = null;
    if ((flag > 0)) {
      if ((flag & 1) == 1) {
        selection = STRINGS[18];
        // searchValue becomes the single selection argument for the chosen clause.
        selectionArgs = new String[]{searchValue};
      }

      else if ((flag & 0x10) == 16) {
        selection = STRINGS[13];
        selectionArgs = new String[]{"" + searchValue + ""};
      }

      else if ((flag & 0x20) == 32) {
        selection = STRINGS[15];
        selectionArgs = new String[]{"" + searchValue + ""};
      }

      else if ((flag & 0x40) == 64) {
        selection = STRINGS[19];
        selectionArgs = new String[]{"" + searchValue + ""};
      }
    }
    try {
      cursor = WDApplicationManager.getInstance().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{STRINGS[21], STRINGS[17], STRINGS[12], STRINGS[14], STRINGS[16], STRINGS[20]}, selection, selectionArgs, STRINGS[21]);
      int size = cursor.getCount();
      // Calendar rows become WDAgenda elements through AgendaAllocator, stored from index 1.
      WDTableauSimple calendars = new WDTableauSimple(1, new int[]{size}, 0, new AgendaAllocator());
      if (size > 0) {
        cursor.moveToFirst();
        int i = 1;
        while (!cursor.isAfterLast()) {
          calendars.setElement(i, WDAgenda.fromCursor(cursor));
          cursor.moveToNext();
          i++;
        }

        return calendars;
      }
      return calendars;
    }

    finally {
      CursorUtils.close(cursor);
    }
  }

  // Case-insensitive search of an already lower-cased text in a column value
  private static final boolean columnContains(Cursor cursor, String column, String lowerText) {
    // A null column value never matches, so rows without that text are skipped.
    String value = CursorUtils.getString(cursor, column);
    return value != null && value.toLowerCase().indexOf(lowerText) >= 0;
  }

  // Decodes an obfuscated string constant
  private static String decrypt(char[] stringBuffer) {
    // Each char is XORed in place with a key chosen by its position modulo 5: 42, 74, 75, 1, 120.
    // Position 7 gives 7 % 5 = 2, so key 75 is used. The result is interned, so equal constants
    // share one instance.
    char[] c = stringBuffer;

    int l = c.length;
    for (int i = 0; l > i; i++) { char c2 = c[i];
      int j = i % 5;
      if (j != 0) {
        if (j != 1) {
          if (j != 2) {
            if (j != 3) { j = 120;
            }
            else { j = 1; }
          }
          else { j = 75; }
        }
        else { j = 74; }
      }
      else { j = 42; }

      c[i] = ((char)(c2 ^ j)); }

    return new String(stringBuffer).intern();
  }

  private static char[] prepare(String str) {
    char[] _c = str.toCharArray();
    // A one-character input is first XORed with 'x', and decrypt then applies key 42 to it. Longer
    // inputs pass through unchanged.
    if (_c.length == 1) { _c[0] = ((char)(_c[0] ^ 'x')); }
    return _c;
  }
}
