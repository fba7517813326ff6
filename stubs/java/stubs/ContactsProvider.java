package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Android's contacts provider (authority "com.android.contacts"), which Robolectric lacks: a table of data
 * rows that the test fills ({@link #rows}); a query returns the requested columns of the rows that match a selection of
 * the form "column=? AND column=? ...", and refuses arguments that the selection does not bind, as SQLite does.
 * A test registers it with Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts").
 */
public class ContactsProvider extends ContentProvider {
	/** Data rows, column name to value. */
	public final List<ContentValues> rows = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = selection == null || selection.isEmpty() ? new String[0] : selection.split(" AND ");
		int nbArgs = selectionArgs == null ? 0 : selectionArgs.length;
		if (nbArgs != columns.length) {
			throw new IllegalArgumentException("The selection binds " + columns.length + " arguments, not " + nbArgs);
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rows) {
			boolean match = true;
			for (int i = 0; i < columns.length; i++) {
				match &= selectionArgs[i].equals(row.getAsString(columns[i].replace("=?", "").trim()));
			}
			if (match) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
