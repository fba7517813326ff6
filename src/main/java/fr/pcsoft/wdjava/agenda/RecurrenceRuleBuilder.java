/*
 * Collects recurrence settings through chained calls and hands itself to the RepetitionRule
 * constructor in build. The static accessors at the end are how the settings are read back.
 * Frequency starts as DAILY and interval as 1, and every other setting starts null. Each list is
 * created only when its first non-empty input arrives. Repeated calls append, so order and
 * duplicates are kept.
 */
package fr.pcsoft.wdjava.agenda;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Interface fluide, utile pour la construction d'un objet RepetitionRule
 *
 * @see RepetitionRule
 */
public class RecurrenceRuleBuilder {

	Frequency frequency = Frequency.DAILY;
	Integer interval = 1;
	DateTimeValue until;
	Integer count;

	/**
	 * Null means the part was never given; an empty list is never created, because empty or null
	 * input is ignored.
	 */
	List<Integer> byMonth = null;
	List<Integer> byHour = null;
	List<Integer> byMonthDay = null;
	List<WeekdayOccurrence> byDayOrdinal = null;
	List<Integer> bySecond = null;
	List<Integer> byMinute = null;
	List<Integer> byWeekNo = null;
	List<Integer> byYearDay = null;
	List<Integer> bySetPosition = null;

	/**
	 * Intervalle de répétition (1 toutes les X échéances)
	 */
	public RecurrenceRuleBuilder interval( Integer interval ) {
		// Stored without checks: null, zero or negative values are kept as given.
		this.interval = interval;
		return this;
	}

	/**
	 * Fréquence de la répétition.
	 * Par défaut, la fréquence est fixée à Quotidien
	 *
	 * @param frequency Fréquence de la répétition
	 */
	public RecurrenceRuleBuilder frequency( Frequency frequency ) {
		this.frequency = frequency;
		return this;
	}

	/**
	 * Date de fin de la répétition.
	 *
	 * @param until Date optionnelle de fin de répétition
	 * @see #count(Integer)
	 */
	public RecurrenceRuleBuilder until( DateTimeValue until ) {
		// A null argument clears any end date set earlier; otherwise a new DateTimeValue(until,
		// null) is stored instead of the caller's object.
		this.until = until != null ? new DateTimeValue( until, null ) : null;
		return this;
	}

	/**
	 * Nombre d'occurrences.
	 *
	 * @param count Nombre maximum d'occurrences
	 * @see #until(DateTimeValue)
	 */
	public RecurrenceRuleBuilder count( Integer count ) {
		// No range check; null clears a count set earlier.
		this.count = count;
		return this;
	}

	public RecurrenceRuleBuilder byMonth( Collection<Integer> months ) {
		// Appends to what earlier calls added: byMonth(1, 2) then byMonth(2) yields [1, 2, 2].
		// Values are not range-checked.
		if( months != null && !months.isEmpty() ) {
			if( byMonth == null ) {
				byMonth = new LinkedList<Integer>();
			}
			byMonth.addAll( months );
		}
		return this;
	}

	public RecurrenceRuleBuilder byMonth( Integer... months ) {
		// The varargs overloads wrap their array with Arrays.asList and follow the collection
		// overload's rules.
		return byMonth( Arrays.asList( months ) );
	}

	public RecurrenceRuleBuilder byHour( Collection<Integer> hours ) {
		if( hours != null && !hours.isEmpty() ) {
			if( byHour == null ) {
				byHour = new LinkedList<Integer>();
			}
			byHour.addAll( hours );
		}
		return this;
	}

	public RecurrenceRuleBuilder byHour( Integer... hours ) {
		return byHour( Arrays.asList( hours ) );
	}

	public RecurrenceRuleBuilder byMonthDay( Collection<Integer> monthDays ) {
		if( monthDays != null && !monthDays.isEmpty() ) {
			if( byMonthDay == null ) {
				byMonthDay = new LinkedList<Integer>();
			}
			byMonthDay.addAll( monthDays );
		}
		return this;
	}

	public RecurrenceRuleBuilder byMonthDay( Integer... monthDays ) {
		return byMonthDay( Arrays.asList( monthDays ) );
	}

	public RecurrenceRuleBuilder bySecond( Collection<Integer> seconds ) {
		if( seconds != null && !seconds.isEmpty() ) {
			if( bySecond == null ) {
				bySecond = new LinkedList<Integer>();
			}
			bySecond.addAll( seconds );
		}
		return this;
	}

	public RecurrenceRuleBuilder bySecond( Integer... seconds ) {
		return bySecond( Arrays.asList( seconds ) );
	}

	public RecurrenceRuleBuilder bySetPosition( Collection<Integer> setPositions ) {
		if( setPositions != null && !setPositions.isEmpty() ) {
			if( bySetPosition == null ) {
				bySetPosition = new LinkedList<Integer>();
			}
			bySetPosition.addAll( setPositions );
		}
		return this;
	}

	public RecurrenceRuleBuilder bySetPosition( Integer... setPosition ) {
		return bySetPosition( Arrays.asList( setPosition ) );
	}

	public RecurrenceRuleBuilder byMinute( Collection<Integer> minutes ) {
		if( minutes != null && !minutes.isEmpty() ) {
			if( byMinute == null ) {
				byMinute = new LinkedList<Integer>();
			}
			byMinute.addAll( minutes );
		}
		return this;
	}

	public RecurrenceRuleBuilder byMinute( Integer... minutes ) {
		return byMinute( Arrays.asList( minutes ) );
	}

	public RecurrenceRuleBuilder byWeekNo( Collection<Integer> weekNumbers ) {
		if( weekNumbers != null && !weekNumbers.isEmpty() ) {
			if( byWeekNo == null ) {
				byWeekNo = new LinkedList<Integer>();
			}
			byWeekNo.addAll( weekNumbers );
		}
		return this;
	}

	public RecurrenceRuleBuilder byWeekNo( Integer... weekNumbers ) {
		return byWeekNo( Arrays.asList( weekNumbers ) );
	}

	public RecurrenceRuleBuilder byDay( Collection<WeekDay> days ) {
		// days must not be null. Each element is added with a null ordinal through byDayOrdinal,
		// which drops null elements; an empty collection leaves byDayOrdinal unset.
		for( WeekDay day : days ) {
			byDayOrdinal( null, day );
		}
		return this;
	}

	/**
	 * Ordinal associé à un jour
	 *
	 * @param ordinal peut être non renseigné
	 * @param day Jour
	 */
	public RecurrenceRuleBuilder byDayOrdinal( Integer ordinal, WeekDay day ) {
		// A null day is dropped with no error, while a null ordinal is stored as given inside the
		// WeekdayOccurrence.
		if( day != null ) {
			if( byDayOrdinal == null ) {
				byDayOrdinal = new LinkedList<WeekdayOccurrence>();
			}
			byDayOrdinal.add( new WeekdayOccurrence( ordinal, day ) );
		}
		return this;
	}

	public RecurrenceRuleBuilder byDay( WeekDay... days ) {
		return byDay( Arrays.asList( days ) );
	}

	public RecurrenceRuleBuilder byYearDay( Collection<Integer> yeardays ) {
		if( yeardays != null && !yeardays.isEmpty() ) {
			if( byYearDay == null ) {
				byYearDay = new LinkedList<Integer>();
			}
			byYearDay.addAll( yeardays );
		}
		return this;
	}

	public RecurrenceRuleBuilder byYearDay( Integer... yearDays ) {
		return byYearDay( Arrays.asList( yearDays ) );
	}

	public RepetitionRule build() {
		// RepetitionRule reads this builder through the static accessors below.
		return new RepetitionRule( this );
	}

	// Accesseurs des paramètres de la règle
	static Frequency getFrequency( RecurrenceRuleBuilder builder ) {
		return builder.frequency;
	}

	static Integer getInterval( RecurrenceRuleBuilder builder ) {
		return builder.interval;
	}

	static Integer getCount( RecurrenceRuleBuilder builder ) {
		return builder.count;
	}

	static DateTimeValue getUntil( RecurrenceRuleBuilder builder ) {
		return builder.until;
	}

	static List<Integer> getByMonth( RecurrenceRuleBuilder builder ) {
		return builder.byMonth;
	}

	static List<Integer> getByHour( RecurrenceRuleBuilder builder ) {
		return builder.byHour;
	}

	static List<Integer> getByMonthDay( RecurrenceRuleBuilder builder ) {
		return builder.byMonthDay;
	}

	static List<Integer> getBySecond( RecurrenceRuleBuilder builder ) {
		return builder.bySecond;
	}

	static List<Integer> getByMinute( RecurrenceRuleBuilder builder ) {
		return builder.byMinute;
	}

	static List<Integer> getByWeekNo( RecurrenceRuleBuilder builder ) {
		return builder.byWeekNo;
	}

	static List<Integer> getByYearDay( RecurrenceRuleBuilder builder ) {
		return builder.byYearDay;
	}

	static List<Integer> getBySetPosition( RecurrenceRuleBuilder builder ) {
		return builder.bySetPosition;
	}

	static List<WeekdayOccurrence> getByDayOrdinal( RecurrenceRuleBuilder builder ) {
		return builder.byDayOrdinal;
	}
}
