/*
 * Builds an Android button for a field and keeps it in step with the field's state. The generated
 * setters store the label, image, text style and frames before the view exists. creerVue then
 * builds the Button, and majVue redraws its background after each change of state or property. The
 * PROP_ENFONCE property is shown as the view's activated state, so a button set as pressed keeps
 * its pressed frame.
 */
package fr.pcsoft.wdjava.ui.champs.bouton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.ui.cadre.WDCadre;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.WDGroupe;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * Champ bouton ; un bouton interrupteur (on/off) garde son état enfoncé.
 */
public class WDBouton extends WDChamp
{
	private String m_image = "";
	private String m_imageFond = "";
	private WDCadre m_cadreEnfonce;
	/**
	 * The value 1 centres the label; any other value aligns it to the start.
	 */
	private int m_alignementHorizontal = 1;
	private boolean m_enfonce;
	/**
	 * This flag is read only in creerVue, so activerEcouteurClic must run before the view is
	 * created.
	 */
	private boolean m_ecouteClic;

	public void setGroupe(WDGroupe groupe)
	{
	}

	public void setImageEtat(int nbEtats)
	{
	}

	public void setImageFondEtat(int nbEtats)
	{
	}

	public void setTypeBouton(int type)
	{
	}

	public void setTypeActionPredefinie(int action)
	{
	}

	public void setBoutonOnOff(boolean onOff)
	{
	}

	public void setLibelleVAlign(int alignement)
	{
	}

	/**
	 * @param alignement 1 centré, 5 et 6 à gauche ou à droite de l'image.
	 */
	public void setLibelleHAlign(int alignement)
	{
		m_alignementHorizontal = alignement;
	}

	public void setImage(String image, int mode, int nbEtats, int option, Object param1, Object param2, Object param3)
	{
		m_image = image;
	}

	public void setStyleLibelleRepos(int couleur, Font police, int option, int couleurOmbre)
	{
		m_couleurTexte = couleur;
		m_police = police;
	}

	public void setStyleLibelleSurvol(int couleur, Font police, int option, int couleurOmbre)
	{
	}

	public void setStyleLibelleEnfonce(int couleur, Font police, int option, int couleurOmbre)
	{
	}

	public void setCadreRepos(WDCadre cadre)
	{
		m_cadre = cadre;
	}

	public void setCadreSurvol(WDCadre cadre)
	{
	}

	public void setCadreEnfonce(WDCadre cadre)
	{
		m_cadreEnfonce = cadre;
	}

	public void setImageFond9Images(int[] modes, int margeGauche, int margeHaut, int margeDroite, int margeBas)
	{
	}

	public void setImageFond(String image, int mode, int option, int nbEtats, int option2)
	{
		m_imageFond = image;
	}

	/**
	 * Le clic sur le bouton exécute clicSurBoutonGauche.
	 */
	public void activerEcouteurClic()
	{
		m_ecouteClic = true;
	}

	/**
	 * Code du clic ; le code généré le redéfinit.
	 */
	public void clicSurBoutonGauche()
	{
	}

	@Override
	public View creerVue(Context contexte)
	{
		Button vue = new Button(contexte);
		// The minimum sizes and padding are set to zero so the button fits the size from
		// getLayoutParams instead of the platform defaults.
		vue.setAllCaps(false);
		vue.setMinWidth(0);
		vue.setMinHeight(0);
		vue.setMinimumWidth(0);
		vue.setMinimumHeight(0);
		vue.setPadding(0, 0, 0, 0);
		vue.setText(m_libelle);
		vue.setGravity(Gravity.CENTER_VERTICAL | (m_alignementHorizontal == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.START));
		appliquerStyleTexte(vue);
		// The image is placed above the label; getDrawable returns null when the project has no
		// file for that path.
		Drawable image = m_fenetre.getDrawable(m_image);
		if (image != null)
		{
			vue.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
		}
		if (m_ecouteClic)
		{
			vue.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Running through executerEvenement holds the execution lock and sets MoiMême
					// to this button during the click code.
					WDFenetre.executerEvenement(WDBouton.this, new Runnable()
					{
						@Override
						public void run()
						{
							clicSurBoutonGauche();
						}
					});
				}
			});
		}
		return vue;
	}

	@Override
	public void majVue()
	{
		// super.majVue already applies visibility, state and the frame from m_cadre; the steps
		// below may then replace that background.
		super.majVue();
		if (m_vue == null)
		{
			return;
		}
		float densite = m_vue.getResources().getDisplayMetrics().density;
		Drawable fondImage = m_fenetre.getDrawable(m_imageFond);
		// A background image takes priority. When only m_cadre is set and there is no pressed
		// frame, the background from super.majVue stays.
		if (fondImage != null)
		{
			m_vue.setBackground(fondImage);
		}
		else if (m_cadre != null && m_cadreEnfonce != null)
		{
			// A StateListDrawable uses the first entry whose states match, so the empty default
			// entry must come last.
			StateListDrawable fond = new StateListDrawable();
			fond.addState(new int[] { android.R.attr.state_pressed }, m_cadreEnfonce.creerDrawable(densite, -1));
			fond.addState(new int[] { android.R.attr.state_activated }, m_cadreEnfonce.creerDrawable(densite, -1));
			fond.addState(new int[0], m_cadre.creerDrawable(densite, -1));
			m_vue.setBackground(fond);
		}
		// When m_enfonce is true, the activated entry shows the pressed frame even after the
		// finger is lifted.
		m_vue.setActivated(m_enfonce);
		((Button) m_vue).setText(m_libelle);
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		if (propriete == EWDPropriete.PROP_ENFONCE)
		{
			return new WDBooleen(m_enfonce);
		}
		return super.getProp(propriete);
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		if (propriete == EWDPropriete.PROP_ENFONCE)
		{
			m_enfonce = valeur.getBoolean();
			// majVue is called so the new pressed state shows at once.
			majVue();
			return;
		}
		super.setProp(propriete, valeur);
	}
}
