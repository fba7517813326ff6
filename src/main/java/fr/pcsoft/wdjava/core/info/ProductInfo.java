package fr.pcsoft.wdjava.core.info;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.application.WDProjet;

/**
 * Informations sur le produit qui s'exécute.
 */
public final class ProductInfo
{
	private ProductInfo()
	{
	}

	/**
	 * Version de l'application ("" sans projet).
	 */
	public static String getVersion()
	{
		WDProjet projet = WDApplicationManager.getInstance().getProjet();
		return projet == null ? "" : projet.getVersionApplication();
	}
}
