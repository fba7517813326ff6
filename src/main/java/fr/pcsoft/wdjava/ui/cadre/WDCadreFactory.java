package fr.pcsoft.wdjava.ui.cadre;

/**
 * Création des cadres décrits par le code généré.
 */
public final class WDCadreFactory
{
	private WDCadreFactory()
	{
	}

	/**
	 * @param type style du cadre.
	 * @param couleurBordure couleur de la bordure.
	 * @param couleurOmbre couleur secondaire (relief).
	 * @param couleurFond couleur de fond (-1 : transparent).
	 * @param rayonX arrondi horizontal.
	 * @param rayonY arrondi vertical.
	 * @param epaisseur épaisseur de la bordure (0 : aucune).
	 * @param option option de tracé.
	 */
	public static WDCadre creerCadre_GEN(int type, int couleurBordure, int couleurOmbre, int couleurFond, int rayonX, int rayonY, int epaisseur, int option)
	{
		return new WDCadre(couleurBordure, couleurFond, Math.max(rayonX, rayonY), epaisseur);
	}

	/**
	 * Cadre image en 9 parties ; sans image, un cadre transparent.
	 */
	public static WDCadre creerCadre_GEN(String image, int[] modes, int[] marges, int couleurFond, int option, int option2)
	{
		return new DecoratedFrame(couleurFond);
	}
}
