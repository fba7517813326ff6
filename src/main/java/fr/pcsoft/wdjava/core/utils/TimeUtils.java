/*
 * getCurrentDateTime returns DateTimeUtils.now unchanged, the same value that DateUtils.now gives.
 */
package fr.pcsoft.wdjava.core.utils;

import fr.pcsoft.wdjava.core.DateTimeUtils;

/**
 * Date-heure courante (voir DateTimeUtils.now).
 */
public final class TimeUtils
{
	private TimeUtils()
	{
	}

	public static String getCurrentDateTime()
	{
		return DateTimeUtils.now();
	}
}
