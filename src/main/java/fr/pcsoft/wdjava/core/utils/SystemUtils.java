package fr.pcsoft.wdjava.core.utils;

import android.os.Build;

/**
 * Informations sur le système.
 */
public final class SystemUtils
{
	private SystemUtils()
	{
	}

	/**
	 * Niveau d'API d'Android de l'appareil.
	 */
	public static int getSdkVersion()
	{
		return Build.VERSION.SDK_INT;
	}
}
