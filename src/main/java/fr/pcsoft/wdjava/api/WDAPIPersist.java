package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.content.SharedPreferences;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.types.WDChaineU;

/**
 * Paramètres persistants de l'application (SharedPreferences du contexte de l'application).
 */
public final class WDAPIPersist
{
	private static final String FICHIER_PARAMETRES = "WDParametres";

	private WDAPIPersist()
	{
	}

	/**
	 * ChargeParamètre : valeur sauvée sous ce nom, ou la valeur par défaut.
	 */
	public static WDObjet chargeParametre(String nom, String valeurDefaut)
	{
		return new WDChaineU(getParametres().getString(nom, valeurDefaut));
	}

	/**
	 * SauveParamètre : sauve la valeur sous ce nom.
	 */
	public static void sauveParametre(String nom, String valeur)
	{
		getParametres().edit().putString(nom, valeur).apply();
	}

	private static SharedPreferences getParametres()
	{
		return WDApplicationManager.getInstance().getContext().getSharedPreferences(FICHIER_PARAMETRES, Context.MODE_PRIVATE);
	}
}
