/*
 * Builds a TextView whose gravity comes from the horizontal and vertical alignment codes and whose
 * text is the caption passed through getTexteAffiche. That method blanks a zero value when the
 * input type is 1 and blank-on-zero is set. WDZoneRepetee also calls it for each cell of its rows.
 * majVue applies the same rule again after the inherited update.
 */
package fr.pcsoft.wdjava.ui.champs.libelle;

import java.math.BigDecimal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * Champ libellé.
 */
public class WDLibelle extends WDChamp
{
	/**
	 * Only the value 1 is tested, in getTexteAffiche.
	 */
	private int m_typeSaisie;
	private int m_cadrageHorizontal;
	private int m_cadrageVertical;
	private boolean m_miseABlancSiZero;

	public void setTypeSaisie(int type)
	{
		m_typeSaisie = type;
	}

	public void setMasqueSaisie(WDObjet masque)
	{
	}

	/**
	 * @param cadrage 0 gauche, 1 centré, 2 droite.
	 */
	public void setCadrageHorizontal(int cadrage)
	{
		m_cadrageHorizontal = cadrage;
	}

	/**
	 * @param cadrage 0 haut, 1 centré, 2 bas.
	 */
	public void setCadrageVertical(int cadrage)
	{
		m_cadrageVertical = cadrage;
	}

	public void setEllipse(int ellipse)
	{
	}

	public void setStyleLibelle(int couleur, int couleurFond, Font police, int option1, int option2, int couleurOmbre)
	{
		m_couleurTexte = couleur;
		m_couleurFond = couleurFond;
		m_police = police;
	}

	/**
	 * Un libellé numérique qui vaut 0 s'affiche vide.
	 */
	public void setMiseABlancSiZero(boolean miseABlanc)
	{
		m_miseABlancSiZero = miseABlanc;
	}

	/**
	 * Texte affiché pour une valeur.
	 */
	public String getTexteAffiche(String valeur)
	{
		// Example: with type 1 and the flag set, "0" converts to a zero BigDecimal, signum is 0,
		// and "" is returned, while "12" stays "12". The type and the flag are tested first, so
		// for other labels no conversion is made.
		if (m_typeSaisie == 1 && m_miseABlancSiZero && WDObjet.toBigDecimal(valeur, BigDecimal.ONE).signum() == 0)
		{
			return "";
		}
		return valeur;
	}

	@Override
	public View creerVue(Context contexte)
	{
		TextView vue = new TextView(contexte);
		int[] horizontal = { Gravity.START, Gravity.CENTER_HORIZONTAL, Gravity.END };
		int[] vertical = { Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM };
		// Codes above 2 are treated as 2 and codes must not be negative. Example: horizontal 1 and
		// vertical 5 give CENTER_HORIZONTAL | BOTTOM.
		vue.setGravity(horizontal[Math.min(m_cadrageHorizontal, 2)] | vertical[Math.min(m_cadrageVertical, 2)]);
		appliquerStyleTexte(vue);
		vue.setText(getTexteAffiche(m_libelle));
		return vue;
	}

	@Override
	public void majVue()
	{
		super.majVue();
		// The text is set after the inherited update, so the displayed caption still goes through
		// getTexteAffiche.
		if (m_vue != null)
		{
			((TextView) m_vue).setText(getTexteAffiche(m_libelle));
		}
	}
}
