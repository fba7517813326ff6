package fr.pcsoft.wdjava.ui.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.ui.image.drawable.RecyclableDrawable;

/**
 * Chargement des images du projet (ses fichiers associés).
 */
public final class ImageLoader
{
	private ImageLoader()
	{
	}

	public static ImageOptions createOptions()
	{
		return new ImageOptions();
	}

	/**
	 * Image du projet ; un bitmap est mis à la taille des options, dans une image à libérer par recycle().
	 * @return null si le projet n'a pas ce fichier.
	 */
	public static Drawable loadDrawable(String nom, ImageOptions options)
	{
		WDProjet projet = WDApplicationManager.getInstance().getProjet();
		int id = projet == null ? 0 : projet.getIdFichierAssocie(nom);
		if (id == 0)
		{
			return null;
		}
		Resources ressources = WDApplicationManager.getInstance().getContext().getResources();
		Bitmap image = BitmapFactory.decodeResource(ressources, id);
		if (image == null)
		{
			return ressources.getDrawable(id, null);
		}
		if (options.m_largeur > 0 && options.m_hauteur > 0)
		{
			image = Bitmap.createScaledBitmap(image, options.m_largeur, options.m_hauteur, true);
		}
		return new RecyclableDrawable(ressources, image);
	}
}
