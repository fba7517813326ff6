package fr.pcsoft.wdjava.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Outils des vues.
 */
public final class ViewUtils
{
	private ViewUtils()
	{
	}

	/**
	 * Avant d'ouvrir une liste sur la vue : le clavier se ferme pour ne pas la cacher.
	 */
	public static void prepareForPopup(View vue)
	{
		InputMethodManager clavier = (InputMethodManager) vue.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (clavier != null)
		{
			clavier.hideSoftInputFromWindow(vue.getWindowToken(), 0);
		}
	}
}
