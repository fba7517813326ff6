package fr.pcsoft.wdjava.core.utils;

import java.util.TimeZone;

/**
 * Fuseaux horaires.
 */
public final class TimeZoneUtils
{
	private TimeZoneUtils()
	{
	}

	/**
	 * Fuseau d'identifiant donné (GMT si l'identifiant est inconnu).
	 */
	public static TimeZone getTimeZone(String id)
	{
		return TimeZone.getTimeZone(id);
	}
}
