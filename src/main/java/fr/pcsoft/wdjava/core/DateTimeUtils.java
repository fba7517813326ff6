package fr.pcsoft.wdjava.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDDateHeure;

/**
 * Dates et heures du runtime : texte "AAAAMMJJHHMMSSCCC" d'une date-heure, calendriers, date-heure courante.
 */
public final class DateTimeUtils
{
	private static final String FORMAT = "yyyyMMddHHmmssSSS";

	private DateTimeUtils()
	{
	}

	/**
	 * Calendrier du fuseau du système.
	 */
	public static Calendar newCalendar()
	{
		return Calendar.getInstance();
	}

	/**
	 * Texte de la date-heure courante.
	 */
	public static String now()
	{
		return formatDate(new Date());
	}

	/**
	 * Texte d'une date dans le fuseau du système.
	 */
	public static String formatDate(Date date)
	{
		return formatDate(date, TimeZone.getDefault());
	}

	/**
	 * Texte d'une date vue dans un fuseau.
	 */
	public static String formatDate(Date date, TimeZone fuseau)
	{
		SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.ROOT);
		format.setTimeZone(fuseau);
		return format.format(date);
	}

	/**
	 * Date d'un texte "AAAAMMJJ[HHMMSS[CCC]]" dans le fuseau du système.
	 */
	public static Date parse(String texte)
	{
		Date date = WDStringUtils.toDate(new WDChaine(texte), true, false);
		if (date == null)
		{
			throw new WDException("Date-heure invalide : " + texte);
		}
		return date;
	}

	/**
	 * Date-heure d'une valeur : une date-heure, ou son texte (une date seule est à minuit).
	 */
	public static WDDateHeure toDateHeure(WDObjet valeur, boolean dateAcceptee, boolean heureAcceptee)
	{
		WDDateHeure dateHeure = valeur.checkType(WDDateHeure.class);
		return dateHeure != null ? dateHeure : new WDDateHeure(valeur.getString());
	}
}
