package fr.pcsoft.wdjava.ui.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Disposition des vues.
 */
public final class LayoutUtils
{
	private LayoutUtils()
	{
	}

	/**
	 * Fixe la largeur et la hauteur (en pixels) de la vue dans son parent.
	 */
	public static void setSize(View vue, int largeur, int hauteur)
	{
		ViewGroup.LayoutParams parametres = vue.getLayoutParams();
		if (parametres == null)
		{
			parametres = new ViewGroup.LayoutParams(largeur, hauteur);
		}
		parametres.width = largeur;
		parametres.height = hauteur;
		vue.setLayoutParams(parametres);
	}
}
