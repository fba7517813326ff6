package fr.pcsoft.wdjava.ui.cadre;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.utils.DisplayUtils;

/**
 * Cadre d'un champ : fond, bordure et arrondi.
 */
public class WDCadre
{
	private final int m_couleurBordure;
	private final int m_couleurFond;
	private final int m_rayon;
	private final int m_epaisseur;

	WDCadre(int couleurBordure, int couleurFond, int rayon, int epaisseur)
	{
		m_couleurBordure = couleurBordure;
		m_couleurFond = couleurFond;
		m_rayon = rayon;
		m_epaisseur = epaisseur;
	}

	/**
	 * Fond dessinable ; couleurFondForcee remplace la couleur de fond du cadre si elle n'est pas
	 * la couleur par défaut (-1).
	 */
	public Drawable creerDrawable(float densite, int couleurFondForcee)
	{
		GradientDrawable fond = new GradientDrawable();
		int couleur = couleurFondForcee != -1 ? couleurFondForcee : m_couleurFond;
		fond.setColor(WDChamp.versArgb(couleur));
		fond.setCornerRadius(m_rayon * densite);
		if (m_epaisseur > 0 && m_couleurBordure >= 0)
		{
			fond.setStroke(Math.max(1, Math.round(m_epaisseur * densite)), WDChamp.versArgb(m_couleurBordure));
		}
		return fond;
	}

	/**
	 * Dessine le cadre sur le canevas d'une vue, dans la zone donnée (null : toute la vue).
	 */
	public void drawFrame(Canvas canvas, View vue, Rect zone)
	{
		Drawable fond = creerDrawable(vue.getResources().getDisplayMetrics().density, -1);
		if (zone != null)
		{
			fond.setBounds(zone);
		}
		else
		{
			fond.setBounds(0, 0, vue.getWidth(), vue.getHeight());
		}
		fond.draw(canvas);
	}

	/**
	 * Dessine le cadre dans la zone (x, y, largeur, hauteur), en pixels.
	 * @param couleurFond couleur de fond qui remplace celle du cadre (null : celle du cadre).
	 */
	public void drawArea(Canvas canvas, int x, int y, int largeur, int hauteur, Integer couleurFond)
	{
		Drawable fond = creerDrawable(Resources.getSystem().getDisplayMetrics().density, couleurFond == null ? -1 : couleurFond);
		fond.setBounds(x, y, x + largeur, y + hauteur);
		fond.draw(canvas);
	}

	/**
	 * Épaisseur de la bordure en pixels (0 sans bordure).
	 */
	public int getBorderWidth()
	{
		if (m_epaisseur <= 0 || m_couleurBordure < 0)
		{
			return 0;
		}
		return Math.max(1, DisplayUtils.dpToPixels(m_epaisseur, 2));
	}
}
