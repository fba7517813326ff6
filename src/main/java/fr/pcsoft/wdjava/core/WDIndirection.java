package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;

/**
 * Éléments désignés par leur nom (indirection).
 */
public final class WDIndirection
{
	/**
	 * Genre d'élément : rubrique d'un fichier ("fichier.rubrique").
	 */
	private static final int RUBRIQUE = 6;

	private WDIndirection()
	{
	}

	/**
	 * Élément de genre donné désigné par son nom, null s'il n'existe pas.
	 */
	public static Object get(String nom, int genre)
	{
		int point = nom.indexOf('.');
		if (genre != RUBRIQUE || point < 0)
		{
			return null;
		}
		DatabaseTable fichier = WDHF_Contexte.getCurrent().findTable(nom.substring(0, point), false);
		return fichier == null ? null : fichier.getItem(nom.substring(point + 1));
	}
}
