/*
 * Date-time kept in a Calendar from DateTimeUtils. Text is parsed into the calendar by
 * DateTimeUtils.parse and rendered back with formatDate. The getters read single calendar fields,
 * the setters change single fields, and getClone gives each copy its own calendar.
 */
package fr.pcsoft.wdjava.core.types;

import java.util.Calendar;

import fr.pcsoft.wdjava.core.DateTimeUtils;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Date-heure, dans le fuseau du système. Son texte est "AAAAMMJJHHMMSSCCC" (CCC : millisecondes).
 */
public class WDDateHeure extends WDObjet
{
	/**
	 * Each instance owns this calendar; getClone replaces it in the copy so the two never share
	 * one.
	 */
	private Calendar m_calendrier = DateTimeUtils.newCalendar();

	/**
	 * Date-heure courante.
	 */
	public WDDateHeure()
	{
		this(DateTimeUtils.now());
	}

	/**
	 * Date-heure d'un texte "AAAAMMJJ[HHMMSS[CCC]]" (les chiffres absents valent 0).
	 */
	public WDDateHeure(String valeur)
	{
		setValeur(valeur);
	}

	@Override
	public void setValeur(String valeur)
	{
		m_calendrier.setTimeInMillis(DateTimeUtils.parse(valeur).getTime());
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Assignment goes through the source's text, so any WDObjet whose getString
		// DateTimeUtils.parse accepts can be assigned.
		setValeur(valeur.getString());
	}

	@Override
	public String getString()
	{
		return DateTimeUtils.formatDate(m_calendrier.getTime());
	}

	public long getTimeInMillis()
	{
		return m_calendrier.getTimeInMillis();
	}

	/**
	 * Même rôle que getTimeInMillis.
	 */
	public long toMillis()
	{
		return getTimeInMillis();
	}

	public int getYear()
	{
		return m_calendrier.get(Calendar.YEAR);
	}

	/**
	 * Mois, de 1 à 12.
	 */
	public int getMonth()
	{
		// Calendar.MONTH starts at 0, so March reads 2 and the +1 makes it 3.
		return m_calendrier.get(Calendar.MONTH) + 1;
	}

	public int getDay()
	{
		return m_calendrier.get(Calendar.DAY_OF_MONTH);
	}

	public int getHour()
	{
		return m_calendrier.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute()
	{
		return m_calendrier.get(Calendar.MINUTE);
	}

	public int getSecond()
	{
		return m_calendrier.get(Calendar.SECOND);
	}

	public void setMinute(int minute)
	{
		m_calendrier.set(Calendar.MINUTE, minute);
	}

	public void setSeconde(int seconde)
	{
		m_calendrier.set(Calendar.SECOND, seconde);
	}

	public void setMilliSeconde(int milliSeconde)
	{
		m_calendrier.set(Calendar.MILLISECOND, milliSeconde);
	}

	public void addHours(int heures)
	{
		// Calendar.add carries into larger fields: adding 3 hours to 23:00 gives 02:00 on the next
		// day.
		m_calendrier.add(Calendar.HOUR_OF_DAY, heures);
	}

	@Override
	public WDObjet getClone()
	{
		WDDateHeure copie = (WDDateHeure) super.getClone();
		// Gives the copy its own calendar, so setMinute or addHours on one object leaves the other
		// unchanged.
		copie.m_calendrier = (Calendar) m_calendrier.clone();
		return copie;
	}
}
