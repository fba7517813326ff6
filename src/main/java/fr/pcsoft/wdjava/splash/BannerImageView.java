package fr.pcsoft.wdjava.splash;

import android.content.Context;
import android.widget.ImageView;

/**
 * Vue de la bannière d'essai ajoutée en dernier dans une fenêtre.
 */
class BannerImageView extends ImageView {

	BannerImageView(final Context pContext) {
		super(pContext);
	}
}
