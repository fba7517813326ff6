/*
 * Single-line text input. The value is kept in m_valeur until an EditText exists; after that,
 * reads come from the view's text and setValeur writes to both. The caption is shown as the hint,
 * and a background image replaces the default background when the window resolves one. The value
 * property is answered with a WDChaineU of the current text.
 */
package fr.pcsoft.wdjava.ui.champs.saisie;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * Champ de saisie : sa valeur est le texte saisi, son libellé s'affiche quand il est vide.
 */
public class WDChampSaisie extends WDChamp
{
	/**
	 * Value used before the view exists and as the initial text when the view is built; what the
	 * user types is never copied back here.
	 */
	private String m_valeur = "";
	private boolean m_motDePasse;
	private String m_imageFond = "";

	/**
	 * Saisie masquée d'un mot de passe.
	 */
	public void setMotDePasse(boolean motDePasse)
	{
		m_motDePasse = motDePasse;
	}

	public void setStyleSaisie(int couleur, Font police)
	{
		m_couleurTexte = couleur;
		m_police = police;
	}

	public void setImageFond(String image)
	{
		m_imageFond = image;
	}

	@Override
	public View creerVue(Context contexte)
	{
		EditText vue = new EditText(contexte);
		vue.setSingleLine(true);
		vue.setGravity(Gravity.CENTER_VERTICAL);
		vue.setHint(m_libelle);
		// The password flag chooses which text variation is combined with TYPE_CLASS_TEXT.
		vue.setInputType(InputType.TYPE_CLASS_TEXT | (m_motDePasse ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS));
		appliquerStyleTexte(vue);
		Drawable fond = m_fenetre.getDrawable(m_imageFond);
		if (fond != null)
		{
			vue.setBackground(fond);
		}
		vue.setText(m_valeur);
		return vue;
	}

	@Override
	public String getString()
	{
		return m_vue == null ? m_valeur : ((EditText) m_vue).getText().toString();
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		// Only PROP_VALEUR is answered here, with a new string of the live text; every other
		// property goes to WDChamp.
		return propriete == EWDPropriete.PROP_VALEUR ? new WDChaineU(getString()) : super.getProp(propriete);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		m_valeur = valeur.getString();
		if (m_vue != null)
		{
			((EditText) m_vue).setText(m_valeur);
		}
	}
}
