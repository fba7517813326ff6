package fr.pcsoft.wdjava.core;

import java.util.Date;
import java.util.TimeZone;

/**
 * Texte de date-heure d'une date vue dans un fuseau (voir DateTimeUtils.formatDate).
 */
public final class DateTimeConverter
{
	private DateTimeConverter()
	{
	}

	public static String convert(Date date, TimeZone fuseau)
	{
		return DateTimeUtils.formatDate(date, fuseau);
	}
}
