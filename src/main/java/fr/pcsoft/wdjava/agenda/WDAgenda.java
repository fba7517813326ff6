package fr.pcsoft.wdjava.agenda;

import android.database.Cursor;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.database.util.CursorUtils;

/**
 * Agenda (calendrier) du fournisseur de calendriers du système.
 */
public class WDAgenda extends WDObjet {
	private long id = 0L;
	private String name = "";

	public WDAgenda() {}

	/**
	 * Agenda lu sur la ligne courante d'un curseur de calendriers.
	 */
	public static WDAgenda fromCursor( Cursor cursor ) {
		WDAgenda agenda = new WDAgenda();
		agenda.id = CursorUtils.getLong( cursor, CalendarContract.Calendars._ID );
		String name = CursorUtils.getString( cursor, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME );
		agenda.name = name != null ? name : "";
		return agenda;
	}

	/**
	 * Vrai pour un agenda enregistré (les identifiants du fournisseur commencent à 1).
	 */
	public boolean isValid() {
		return id > 0;
	}

	public long getId() {
		return id;
	}

	/**
	 * Nom affiché de l'agenda.
	 */
	@Override
	public String getString() {
		return name;
	}
}
