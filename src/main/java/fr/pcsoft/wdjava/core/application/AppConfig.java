package fr.pcsoft.wdjava.core.application;

import android.content.Context;

/**
 * Options de configuration de l'application : une préférence partagée par catégorie.
 */
public final class AppConfig
{
	private AppConfig()
	{
	}

	/**
	 * Valeur de l'option, valeurDefaut si elle n'est pas définie.
	 */
	public static boolean getBoolean(ConfigCategory categorie, String cle, boolean valeurDefaut)
	{
		Context contexte = WDApplicationManager.getInstance().getContext();
		if (contexte == null)
		{
			return valeurDefaut;
		}
		return contexte.getSharedPreferences(categorie.name(), Context.MODE_PRIVATE).getBoolean(cle, valeurDefaut);
	}
}
