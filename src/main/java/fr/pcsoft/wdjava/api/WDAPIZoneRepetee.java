package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;

/**
 * Fonctions sur les zones répétées.
 */
public final class WDAPIZoneRepetee
{
	private WDAPIZoneRepetee()
	{
	}

	public static void zoneRepeteeSupprimeTout(WDZoneRepetee zone)
	{
		zone.supprimerTout();
	}

	/**
	 * Ajoute une ligne : les valeurs vont aux attributs dans leur ordre.
	 */
	public static void zoneRepeteeAjouteLigne(WDZoneRepetee zone, WDObjet[] valeurs)
	{
		zone.ajouterLigne(valeurs);
	}

	/**
	 * Nombre de lignes.
	 */
	public static WDObjet zoneRepeteeOccurrence(WDZoneRepetee zone)
	{
		return new WDEntier4(zone.getNbLignes());
	}
}
