package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.color.ColorUtil;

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
		return new WDEntier4(ColorUtil.swapRedBlue(ColorUtil.parseColor(couleur)));
	}
}
