/*
 * Stand-in for Android's calendar provider (authority com.android.calendar), which Robolectric lacks. It keeps the rows
 * that are inserted in memory, table by table (calendars, events, reminders, attendees: content://com.android.calendar/
 * <table>[/<id>]), each row getting an _id, and answers query, update and delete on them. Instances
 * (content://com.android.calendar/instances/when/<begin>/<end>) are the events that overlap the period, one per event
 * (no recurrence expansion), with event_id, begin and end, and the visible flag of their calendar (1 when unknown).
 * Selections are empty (every row) or "column=?" clauses joined by AND; a sort order is "column [ASC|DESC]".
 * A projection column the rows lack reads as null.
 * A test registers it: Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY).
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class CalendarProviderStub extends ContentProvider {
	private final Map<String, List<ContentValues>> tables = new HashMap<>();
	private final Map<String, Long> lastIds = new HashMap<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	private List<ContentValues> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** Rows of the URI: a table, one row of it, or the instances of a period. */
	private List<ContentValues> rows(Uri uri) {
		List<String> path = uri.getPathSegments();
		if (path.get(0).equals("instances")) {
			long begin = Long.parseLong(path.get(2)), end = Long.parseLong(path.get(3));
			List<ContentValues> instances = new ArrayList<>();
			for (ContentValues event : table("events")) {
				if (event.getAsLong(CalendarContract.Events.DTSTART) < end && event.getAsLong(CalendarContract.Events.DTEND) > begin) {
					ContentValues instance = new ContentValues(event);
					instance.put(CalendarContract.Instances.EVENT_ID, event.getAsLong("_id"));
					instance.put(CalendarContract.Instances.BEGIN, event.getAsLong(CalendarContract.Events.DTSTART));
					instance.put(CalendarContract.Instances.END, event.getAsLong(CalendarContract.Events.DTEND));
					instance.put(CalendarContract.Instances.VISIBLE, 1);
					for (ContentValues calendar : table("calendars")) {
						if (calendar.getAsString("_id").equals(event.getAsString(CalendarContract.Events.CALENDAR_ID))
								&& calendar.containsKey(CalendarContract.Calendars.VISIBLE)) {
							instance.put(CalendarContract.Instances.VISIBLE, calendar.getAsInteger(CalendarContract.Calendars.VISIBLE));
						}
					}
					instances.add(instance);
				}
			}
			return instances;
		}
		List<ContentValues> rows = new ArrayList<>(table(path.get(0)));
		if (path.size() > 1) {
			rows.removeIf(row -> !row.getAsString("_id").equals(path.get(1)));
		}
		return rows;
	}

	/** Rows of the URI that match the selection. */
	private List<ContentValues> select(Uri uri, String selection, String[] args) {
		List<ContentValues> rows = rows(uri);
		if (selection == null || selection.trim().isEmpty()) {
			return rows;
		}
		int arg = 0;
		for (String clause : selection.split("(?i)\\s+AND\\s+")) {
			String[] parts = clause.split("=");
			if (parts.length != 2 || !parts[1].trim().equals("?")) {
				throw new IllegalArgumentException("Unsupported selection: " + selection);
			}
			String column = parts[0].trim(), value = args[arg++];
			rows.removeIf(row -> !value.equals(row.getAsString(column)));
		}
		return rows;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		List<ContentValues> rows = select(uri, selection, args);
		if (sortOrder != null && !sortOrder.trim().isEmpty()) {
			String[] sort = sortOrder.trim().split("\\s+");
			Comparator<ContentValues> order = Comparator.comparing(row -> row.getAsString(sort[0]),
					Comparator.nullsFirst(Comparator.comparing(v -> v.matches("-?\\d+") ? String.format("%020d", Long.parseLong(v)) : v)));
			rows.sort(sort.length > 1 && sort[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
		}
		if (projection == null) {
			TreeSet<String> columns = new TreeSet<>();
			rows.forEach(row -> columns.addAll(row.keySet()));
			projection = columns.toArray(new String[0]);
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String name = uri.getPathSegments().get(0);
		long id = lastIds.merge(name, 1L, Long::sum);
		ContentValues row = new ContentValues(values);
		row.put("_id", id);
		table(name).add(row);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		List<ContentValues> rows = select(uri, selection, args);
		rows.forEach(row -> row.putAll(values));
		return rows.size();
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		List<ContentValues> rows = select(uri, selection, args);
		table(uri.getPathSegments().get(0)).removeAll(rows);
		return rows.size();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
