package fr.pcsoft.wdjava.ui.font;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.application.WDProjet;

/**
 * Police d'un champ : famille, taille en points (signe ignoré) et style (1 gras, 2 italique).
 */
public class Font
{
	private final String m_famille;
	private final float m_taille;
	private final int m_style;

	public Font(String famille, double taille, int style)
	{
		m_famille = famille;
		m_taille = (float) Math.abs(taille);
		m_style = style;
	}

	/**
	 * Police livrée par le projet, sinon la famille système la plus proche.
	 */
	public Typeface getTypeface()
	{
		int style = ((m_style & 1) != 0 ? Typeface.BOLD : 0) | ((m_style & 2) != 0 ? Typeface.ITALIC : 0);
		WDProjet projet = WDApplicationManager.getInstance().getProjet();
		Typeface perso = projet == null ? null : projet.getPolicePerso(WDApplicationManager.getInstance().getContext(), m_famille);
		return perso != null ? Typeface.create(perso, style) : Typeface.create(m_famille, style);
	}

	public void appliquer(TextView vue)
	{
		vue.setTypeface(getTypeface());
		vue.setTextSize(TypedValue.COMPLEX_UNIT_SP, m_taille);
	}

	/**
	 * Applique la police (famille, style et taille en pixels) à un pinceau.
	 */
	public void applyTo(Paint pinceau)
	{
		pinceau.setTypeface(getTypeface());
		Context contexte = WDApplicationManager.getInstance().getContext();
		DisplayMetrics mesures = contexte != null ? contexte.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
		pinceau.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, m_taille, mesures));
	}
}
