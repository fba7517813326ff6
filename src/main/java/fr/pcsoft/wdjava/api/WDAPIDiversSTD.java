package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Fonctions diverses.
 */
public final class WDAPIDiversSTD
{
	private WDAPIDiversSTD()
	{
	}

	/**
	 * HTMLVersRVB : couleur "#RRGGBB" vers une couleur du runtime (0x00BBGGRR).
	 */
	public static WDObjet htmlVersRVB(String couleur)
	{
		String hexa = couleur.trim().startsWith("#") ? couleur.trim().substring(1) : couleur.trim();
		try
		{
			int rgb = Integer.parseInt(hexa, 16);
			return new WDEntier4(((rgb & 0xFF) << 16) | (rgb & 0xFF00) | ((rgb >> 16) & 0xFF));
		}
		catch (NumberFormatException e)
		{
			throw new WDException("Couleur HTML invalide : " + couleur);
		}
	}
}
