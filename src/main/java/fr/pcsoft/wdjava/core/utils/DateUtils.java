/*
 * Static holder whose now method returns DateTimeUtils.now unchanged.
 */
package fr.pcsoft.wdjava.core.utils;

import fr.pcsoft.wdjava.core.DateTimeUtils;

/**
 * Date-heure courante (voir DateTimeUtils.now).
 */
public final class DateUtils
{
	private DateUtils()
	{
	}

	public static String now()
	{
		return DateTimeUtils.now();
	}
}
