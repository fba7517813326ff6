/*
 * Holds the name of a project image and, when the view is built, shows the drawable that the
 * window resolves for that name in an ImageView.
 */
package fr.pcsoft.wdjava.ui.champs.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * Champ image : affiche l'image du projet désignée par sa valeur.
 */
public class WDChampImage extends WDChamp
{
	/**
	 * Empty until setValeurInitiale runs, so a view built earlier asks the window for an empty
	 * name.
	 */
	private String m_image = "";

	@Override
	public void setValeurInitiale(String image)
	{
		m_image = image;
	}

	public void setTransparence(int transparence)
	{
	}

	public void setParamImage(int mode, int option, boolean haute, int qualite)
	{
	}

	public void setSymetrie(int symetrie)
	{
	}

	public void setZoneClicage(boolean zoneClicage)
	{
	}

	public void setPCodeMultitouch(boolean multitouch)
	{
	}

	public void setChargementEnTacheDeFond(boolean tacheDeFond)
	{
	}

	public void setOrientationExif(boolean exif)
	{
	}

	public void setParamAnimation(int mode, int duree, boolean boucle, int nbImages, boolean option1, boolean option2)
	{
	}

	public void setAnimationInitiale(boolean animation)
	{
	}

	public void setStyleLibelle(int couleur, Font police, int couleurFond, int option, int couleurOmbre)
	{
	}

	@Override
	public View creerVue(Context contexte)
	{
		ImageView vue = new ImageView(contexte);
		// FIT_CENTER scales the image to fit inside the view, keeping its aspect ratio, and
		// centres it.
		vue.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The image is resolved only here, so a later setValeurInitiale changes no view that
		// already exists.
		vue.setImageDrawable(m_fenetre.getDrawable(m_image));
		return vue;
	}
}
