package fr.pcsoft.wdjava.core.utils;

/**
 * Jours de la semaine : numéro WL (1 lundi ... 7 dimanche).
 */
public final class DayOfWeekUtils
{
	private DayOfWeekUtils()
	{
	}

	/**
	 * Numéro WL d'un jour de java.util.Calendar (SUNDAY = 1 ... SATURDAY = 7).
	 */
	public static int fromCalendarDay(int jourCalendar)
	{
		return (jourCalendar + 5) % 7 + 1;
	}
}
