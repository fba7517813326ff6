package fr.pcsoft.wdjava.ui.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;

/**
 * Mesures de l'écran.
 */
public final class DisplayUtils
{
	private DisplayUtils()
	{
	}

	private static DisplayMetrics getMetrics()
	{
		Resources ressources = WDApplicationManager.getInstance().getResources();
		return ressources != null ? ressources.getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
	}

	/**
	 * Taille en pixels d'une longueur exprimée dans une unité (0 : pixels, sinon dp, unité logique).
	 */
	public static int dpToPixels(float valeur, int unite)
	{
		return unite == 0 ? Math.round(valeur) : Math.round(valeur * getMetrics().density);
	}

	/**
	 * Densité de l'écran en points par pouce.
	 */
	public static int getDensityDpi()
	{
		return getMetrics().densityDpi;
	}
}
