package fr.pcsoft.wdjava.api;

import java.util.Calendar;
import java.util.Locale;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;

/**
 * Fonctions de date et d'heure. Une date s'écrit "AAAAMMJJ", une heure "HHMMSSCC".
 */
public final class WDAPIDate
{
	private WDAPIDate()
	{
	}

	/**
	 * DateDuJour : "AAAAMMJJ".
	 */
	public static WDObjet dateDuJour()
	{
		Calendar c = Calendar.getInstance();
		return new WDChaineU(String.format(Locale.ROOT, "%04d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
			c.get(Calendar.DAY_OF_MONTH)));
	}

	/**
	 * DateSys : la date du système, comme DateDuJour.
	 */
	public static WDObjet dateSys()
	{
		return dateDuJour();
	}

	/**
	 * Maintenant : "HHMMSSCC" (CC : centièmes de seconde).
	 */
	public static WDObjet maintenant()
	{
		Calendar c = Calendar.getInstance();
		return new WDChaineU(String.format(Locale.ROOT, "%02d%02d%02d%02d", c.get(Calendar.HOUR_OF_DAY),
			c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND) / 10));
	}

	/**
	 * DateVersChaîne : le format remplace YYYY, MM et DD par l'année, le mois et le jour.
	 */
	public static WDObjet dateVersChaine(WDObjet date, String format)
	{
		return new WDChaineU(formater(date.getString(), format, new String[] { "YYYY", "MM", "DD" }, new int[] { 0, 4, 6 }));
	}

	/**
	 * HeureVersChaîne : le format remplace HH, MM et SS par les heures, les minutes et les secondes.
	 * Une date-heure ("AAAAMMJJHHMMSS...") donne son heure.
	 */
	public static WDObjet heureVersChaine(WDObjet heure, String format)
	{
		String h = heure.getString();
		return new WDChaineU(formater(h.length() >= 14 ? h.substring(8) : h, format, new String[] { "HH", "MM", "SS" },
			new int[] { 0, 2, 4 }));
	}

	private static String formater(String valeur, String format, String[] jetons, int[] positions)
	{
		String v = valeur + "00000000";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < format.length();)
		{
			int j = 0;
			while (j < jetons.length && !format.startsWith(jetons[j], i))
			{
				j++;
			}
			if (j < jetons.length)
			{
				sb.append(v, positions[j], positions[j] + jetons[j].length());
				i += jetons[j].length();
			}
			else
			{
				sb.append(format.charAt(i++));
			}
		}
		return sb.toString();
	}
}
