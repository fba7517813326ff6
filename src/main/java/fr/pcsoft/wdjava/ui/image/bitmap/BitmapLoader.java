package fr.pcsoft.wdjava.ui.image.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;

/**
 * Chargement d'images.
 */
public final class BitmapLoader
{
	private BitmapLoader()
	{
	}

	/**
	 * Image d'une ressource de l'application à la taille donnée (en pixels), null si la ressource n'est pas une image.
	 */
	public static Bitmap loadBitmap(int idRessource, int largeur, int hauteur)
	{
		Bitmap image = BitmapFactory.decodeResource(WDApplicationManager.getInstance().getContext().getResources(), idRessource);
		return image != null ? Bitmap.createScaledBitmap(image, largeur, hauteur, true) : null;
	}
}
