/*
 * Keeps the checked state in a field until a CheckBox view exists. After that the state is read
 * from the view, and setValeur writes to both the field and the view. The string value, "1" or
 * "0", comes from the same boolean.
 */
package fr.pcsoft.wdjava.ui.champs.interrupteur;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * Interrupteur (case à cocher) : sa valeur est Vrai quand il est coché.
 */
public class WDInterrupteur extends WDChamp
{
	/**
	 * State used before the view exists and copied into it when the view is built.
	 */
	private boolean m_coche;
	private String m_image = "";

	public void setStyleLibelle(int couleur, Font police)
	{
		m_couleurTexte = couleur;
		m_police = police;
	}

	/**
	 * Image de la case, avec un état coché et un état non coché.
	 */
	public void setImage(String image)
	{
		m_image = image;
	}

	@Override
	public View creerVue(Context contexte)
	{
		CheckBox vue = new CheckBox(contexte);
		vue.setText(m_libelle);
		appliquerStyleTexte(vue);
		// When the window resolves no drawable (null), the check box keeps the platform's default
		// button.
		Drawable image = m_fenetre.getDrawable(m_image);
		if (image != null)
		{
			vue.setButtonDrawable(image);
		}
		vue.setChecked(m_coche);
		return vue;
	}

	@Override
	public boolean getBoolean()
	{
		// Once the view exists, clicks change only the view, so it is read in place of m_coche,
		// which only setValeur updates.
		return m_vue == null ? m_coche : ((CheckBox) m_vue).isChecked();
	}

	@Override
	public String getString()
	{
		return getBoolean() ? "1" : "0";
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Stored even when a view exists, so a view built later starts from the last assigned
		// value.
		m_coche = valeur.getBoolean();
		if (m_vue != null)
		{
			((CheckBox) m_vue).setChecked(m_coche);
		}
	}
}
