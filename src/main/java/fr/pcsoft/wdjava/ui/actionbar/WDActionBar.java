package fr.pcsoft.wdjava.ui.actionbar;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Barre d'action d'une fenêtre ; l'appui sur son bouton gauche exécute clicSurBoutonGauche.
 */
public class WDActionBar extends WDObjet
{
	private WDFenetre m_fenetre;
	private String m_nom = "";
	private boolean m_boutonGaucheVisible;
	private String m_imageBoutonGauche = "";
	private int m_couleurFond = -1;

	public void initialiserObjet()
	{
	}

	public void setFenetre(WDFenetre fenetre)
	{
		m_fenetre = fenetre;
	}

	public void setNom(String nom)
	{
		m_nom = nom;
	}

	public void setNote(String note, String noteExterne)
	{
	}

	public void setParamBoutonGauche(boolean visible, int type, String libelle, String image)
	{
		m_boutonGaucheVisible = visible;
		m_imageBoutonGauche = image;
	}

	public void setParamBoutonDroit(boolean visible, int type, String libelle, String image)
	{
	}

	/**
	 * @param couleurTexte couleur du titre.
	 * @param couleurFond couleur de fond de la barre.
	 */
	public void setStyleActionBar(int couleurTexte, int couleurFond, boolean ombre)
	{
		m_couleurFond = couleurFond;
	}

	public void setImageFond(String image)
	{
	}

	public void setStyleBarreNavigation(int couleurFond, int couleurBoutons)
	{
	}

	public void terminerInitialisation()
	{
	}

	/**
	 * Code du bouton gauche ; le code généré le redéfinit.
	 */
	public void clicSurBoutonGauche()
	{
	}

	/**
	 * Reporte la description sur la barre d'action de l'activité.
	 */
	public void appliquer(ActionBar barre)
	{
		if (m_couleurFond >= 0)
		{
			barre.setBackgroundDrawable(new ColorDrawable(WDChamp.versArgb(m_couleurFond)));
		}
		barre.setDisplayHomeAsUpEnabled(m_boutonGaucheVisible);
		Drawable image = m_fenetre.getDrawable(m_imageBoutonGauche);
		if (image != null)
		{
			barre.setHomeAsUpIndicator(image);
		}
	}

	@Override
	public String getString()
	{
		return m_nom;
	}
}
