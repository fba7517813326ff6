/*
 * Reports whether the device's active network is connected, using the system ConnectivityManager.
 */
package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;

/**
 * Fonctions réseau.
 */
public final class WDAPINet
{
	private WDAPINet()
	{
	}

	/**
	 * InternetConnecté : vrai quand le réseau actif du mobile est connecté.
	 */
	@SuppressWarnings("deprecation")
	public static WDObjet internetConnecte()
	{
		Context contexte = WDApplicationManager.getInstance().getContext();
		// A missing context, service or active network each gives false instead of failing.
		ConnectivityManager cm = contexte == null ? null
			: (ConnectivityManager) contexte.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo reseau = cm == null ? null : cm.getActiveNetworkInfo();
		return new WDBooleen(reseau != null && reseau.isConnected());
	}
}
