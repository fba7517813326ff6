package fr.pcsoft.wdjava.core.utils;

import android.os.Build;

import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.version.AndroidVersion;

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

	/**
	 * Android quand le système donne un niveau d'API, Java sinon.
	 */
	public static Platform getPlatform()
	{
		return getSdkVersion() > 0 ? Platform.ANDROID : Platform.JAVA;
	}

	/**
	 * Vrai si la version d'Android de l'appareil est au moins celle-ci.
	 */
	public static boolean isVersionAtLeast(AndroidVersion version)
	{
		return getSdkVersion() >= version.getNumero();
	}
}
