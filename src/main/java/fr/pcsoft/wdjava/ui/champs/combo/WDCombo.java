package fr.pcsoft.wdjava.ui.champs.combo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import fr.pcsoft.wdjava.ui.cadre.WDCadre;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.utils.ScreenUtils;

/**
 * Champ combo : une liste déroulante, avec sa flèche dessinée à droite.
 */
public class WDCombo extends WDChamp
{
	/** Largeur de la zone de la flèche, en pixels. */
	static int arrowWidth = ScreenUtils.convert(24F, 2);
	/** Côté du chevron, en pixels. */
	static int chevronSize = ScreenUtils.convert(8F, 2);

	/** Cadre de la liste déroulante, dessiné quand la vue n'a pas de fond. */
	WDCadre frame;
	/** Fond de la zone de la flèche ; null : pas de flèche. */
	WDCadre arrowBackground;
	Paint arrowPaint;
	int arrowColor = Color.BLACK;
	/** Source des éléments (fichier de données), null pour une liste remplie par programmation. */
	String itemSource;

	@Override
	public View creerVue(Context contexte)
	{
		ComboSpinner spinner = new ComboSpinner(this, contexte);
		spinner.setListener(new DefaultSpinnerListener(this));
		return spinner;
	}
}
