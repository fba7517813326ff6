package fr.pcsoft.wdjava.core.utils;

import android.os.Build;
import android.os.Environment;

import fr.pcsoft.wdjava.core.version.AndroidVersion;

/**
 * Informations sur l'appareil : version d'Android, modèle, stockage externe.
 */
public final class DeviceUtils
{
	private DeviceUtils()
	{
	}

	/**
	 * Vrai si l'appareil a au moins la version d'Android donnée.
	 */
	public static boolean isApiLevelAtLeast(AndroidVersion version)
	{
		return Build.VERSION.SDK_INT >= version.getNumero();
	}

	/**
	 * Vrai si l'appareil est du modèle donné.
	 */
	public static boolean isDevice(DeviceModel modele)
	{
		return modele.getNom().equalsIgnoreCase(Build.MODEL);
	}

	/**
	 * État du stockage externe : 1 utilisable, 2 en lecture seule, 0 absent ou indisponible.
	 */
	public static int getStorageState()
	{
		String etat = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(etat))
		{
			return 1;
		}
		return Environment.MEDIA_MOUNTED_READ_ONLY.equals(etat) ? 2 : 0;
	}
}
