/*
 * Shows or removes one indeterminate, non-cancelable progress dialog over the active window's
 * activity. The dialog is kept in a static field so the next call can dismiss it.
 */
package fr.pcsoft.wdjava.api;

import android.app.ProgressDialog;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Fonctions diverses de l'interface.
 */
public final class WDAPIDivers
{
	private static ProgressDialog ms_sablier;

	private WDAPIDivers()
	{
	}

	/**
	 * Sablier : affiche (1) ou retire (0) l'indicateur d'attente.
	 */
	@SuppressWarnings("deprecation")
	public static void sablier(int affiche)
	{
		// Any current indicator is dismissed first, so repeated calls with 1 never stack dialogs.
		if (ms_sablier != null)
		{
			ms_sablier.dismiss();
			ms_sablier = null;
		}
		WDFenetre fenetre = WDFenetre.getFenetreActive();
		if (affiche != 0 && fenetre != null && fenetre.getActivite() != null)
		{
			ms_sablier = new ProgressDialog(fenetre.getActivite());
			ms_sablier.setIndeterminate(true);
			ms_sablier.setCancelable(false);
			ms_sablier.show();
		}
	}
}
