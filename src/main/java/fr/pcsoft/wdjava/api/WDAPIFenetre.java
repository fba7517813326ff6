package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Fonctions sur les fenêtres.
 */
public final class WDAPIFenetre
{
	private WDAPIFenetre()
	{
	}

	/**
	 * TitreSuivant : titre de la prochaine boîte de dialogue.
	 */
	public static void titreSuivant(String titre)
	{
		WDAPIDialogue.setTitreSuivant(titre);
	}

	/**
	 * Ouvre : la fenêtre s'ouvre par-dessus la fenêtre active.
	 */
	public static void ouvre(WDFenetre fenetre)
	{
		fenetre.ouvrirPar(WDFenetre.getFenetreActive().getActivite());
	}

	/**
	 * Ferme : la fenêtre se ferme et celle du dessous revient.
	 */
	public static void ferme(WDFenetre fenetre)
	{
		fenetre.fermer();
	}
}
