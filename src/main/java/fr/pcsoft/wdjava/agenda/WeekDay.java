package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.DayOfWeekUtils;

import java.util.Calendar;

/**
 * Jour de la semaine d'une règle de répétition : abréviation de la règle et jour de java.util.Calendar.
 */
public enum WeekDay {
	SUNDAY( "SU", Calendar.SUNDAY ),
	MONDAY( "MO", Calendar.MONDAY ),
	TUESDAY( "TU", Calendar.TUESDAY ),
	WEDNESDAY( "WE", Calendar.WEDNESDAY ),
	THURSDAY( "TH", Calendar.THURSDAY ),
	FRIDAY( "FR", Calendar.FRIDAY ),
	SATURDAY( "SA", Calendar.SATURDAY );

	private final String abbreviation;
	private final int calendarConstant;

	WeekDay( String abbreviation, int calendarConstant ) {
		this.abbreviation = abbreviation;
		this.calendarConstant = calendarConstant;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public int getCalendarConstant() {
		return calendarConstant;
	}

	/**
	 * Jour d'après son abréviation (sans casse), null s'il est inconnu.
	 */
	public static WeekDay valueOfAbbr( String abbreviation ) {
		for( WeekDay day : values() ) {
			if( day.abbreviation.equalsIgnoreCase( abbreviation ) ) {
				return day;
			}
		}
		return null;
	}

	/**
	 * Jour d'après son numéro WL (1 lundi ... 7 dimanche), null hors de cet intervalle.
	 */
	public static WeekDay valueOfDayNumber( int dayNumber ) {
		for( WeekDay day : values() ) {
			if( DayOfWeekUtils.fromCalendarDay( day.calendarConstant ) == dayNumber ) {
				return day;
			}
		}
		return null;
	}
}
