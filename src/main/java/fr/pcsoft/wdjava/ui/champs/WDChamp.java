package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.UIComponent;
import fr.pcsoft.wdjava.ui.cadre.WDCadre;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.color.ColorUtil;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * Base des champs d'une fenêtre : position, taille, plan, état, libellé, cadre, et la vue Android
 * qui les affiche.
 */
public abstract class WDChamp extends WDObjet implements UIComponent
{
	protected WDFenetre m_fenetre;
	protected String m_nom = "";
	protected String m_libelle = "";
	protected int m_x;
	protected int m_y;
	protected int m_largeur;
	protected int m_hauteur;
	protected int m_plan;
	protected boolean m_visible = true;
	protected int m_etat;
	protected WDCadre m_cadre;
	protected int m_couleurFond = -1;
	protected int m_couleurTexte = -1;
	protected Font m_police;
	protected View m_vue;

	/**
	 * Couleur du runtime (0x00BBGGRR, négative = par défaut) vers une couleur Android.
	 */
	public static int versArgb(int couleur)
	{
		if (couleur < 0)
		{
			return Color.TRANSPARENT;
		}
		return ColorUtil.toOpaque(couleur);
	}

	public void initialiserObjet()
	{
	}

	public void setFenetre(WDFenetre fenetre)
	{
		m_fenetre = fenetre;
	}

	public WDFenetre getFenetre()
	{
		return m_fenetre;
	}

	public void setQuid(long quid)
	{
	}

	public void setChecksum(String checksum)
	{
	}

	public void setNom(String nom)
	{
		m_nom = nom;
	}

	public String getNom()
	{
		return m_nom;
	}

	public void setType(int type)
	{
	}

	public void setBulle(String bulle)
	{
	}

	public void setLibelle(String libelle)
	{
		m_libelle = libelle;
	}

	public void setNote(String note, String noteExterne)
	{
	}

	public void setCurseurSouris(int curseur)
	{
	}

	public void setMenuContextuelSysteme()
	{
	}

	public void setNavigable(boolean navigable)
	{
	}

	public void setEtatInitial(int etat)
	{
		m_etat = etat;
	}

	public void setPositionInitiale(int x, int y)
	{
		m_x = x;
		m_y = y;
	}

	public void setTailleInitiale(int largeur, int hauteur)
	{
		m_largeur = largeur;
		m_hauteur = hauteur;
	}

	/**
	 * @param plan plan où le champ est visible (0 : tous les plans).
	 */
	public void setPlan(int plan)
	{
		m_plan = plan;
	}

	public void setTailleMin(int largeur, int hauteur)
	{
	}

	public void setTailleMax(int largeur, int hauteur)
	{
	}

	public void setVisibleInitial(boolean visible)
	{
		m_visible = visible;
	}

	public void setAltitude(int altitude)
	{
	}

	public void setAncrageInitial(int ancrage, int tauxX, int tauxY, int tauxL, int tauxH, int option)
	{
	}

	public void setTauxParallaxe(int taux, int option)
	{
	}

	public void setPresenceLibelle(boolean presence)
	{
	}

	public void setNumTab(int numTab)
	{
	}

	public void setLettreAppel(int lettre)
	{
	}

	public void setValeurInitiale(String valeur)
	{
	}

	public void setCadreExterieur(WDCadre cadre, int margeGauche, int margeHaut, int margeDroite, int margeBas)
	{
		m_cadre = cadre;
	}

	public void activerEcoute()
	{
	}

	/**
	 * Crée la vue Android du champ à partir de sa description.
	 */
	public void terminerInitialisation()
	{
		m_vue = creerVue(m_fenetre.getActivite());
		m_vue.setTag(m_nom);
		majVue();
	}

	/**
	 * Nouvelle vue qui affiche le champ.
	 */
	public abstract View creerVue(Context contexte);

	public View getVue()
	{
		return m_vue;
	}

	/**
	 * Vue principale du champ (même vue que getVue).
	 */
	public View getCompPrincipal()
	{
		return m_vue;
	}

	public int getHauteur()
	{
		return m_hauteur;
	}

	/**
	 * Place du champ dans son conteneur : position et taille initiales, en dp.
	 */
	public FrameLayout.LayoutParams getLayoutParams(float densite)
	{
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Math.round(m_largeur * densite), Math.round(m_hauteur * densite));
		lp.leftMargin = Math.round(m_x * densite);
		lp.topMargin = Math.round(m_y * densite);
		return lp;
	}

	/**
	 * Couleur (noir par défaut) et police du texte du champ sur une de ses vues.
	 */
	protected void appliquerStyleTexte(TextView vue)
	{
		vue.setTextColor(m_couleurTexte < 0 ? 0xFF000000 : versArgb(m_couleurTexte));
		if (m_police != null)
		{
			m_police.appliquer(vue);
		}
	}

	/**
	 * Reporte la visibilité (selon le plan de la fenêtre), l'état et le fond sur la vue.
	 */
	public void majVue()
	{
		if (m_vue == null)
		{
			return;
		}
		boolean surPlan = m_plan == 0 || m_fenetre == null || m_fenetre.getPlan() == m_plan;
		m_vue.setVisibility(m_visible && surPlan ? View.VISIBLE : View.GONE);
		m_vue.setEnabled(m_etat == 0);
		m_vue.setAlpha(m_etat == 4 ? 0.5f : 1f);
		appliquerFond(m_vue, m_couleurFond);
	}

	/**
	 * Fond du champ (son cadre, ou sa couleur de fond) sur une de ses vues.
	 * @param couleurFond couleur de fond qui remplace celle du cadre (-1 : celle du cadre).
	 */
	public void appliquerFond(View vue, int couleurFond)
	{
		if (m_cadre != null)
		{
			vue.setBackground(m_cadre.creerDrawable(vue.getResources().getDisplayMetrics().density, couleurFond));
		}
		else if (couleurFond >= 0)
		{
			vue.setBackgroundColor(versArgb(couleurFond));
		}
	}

	@Override
	public String getString()
	{
		return m_libelle;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		setProp(EWDPropriete.PROP_LIBELLE, valeur);
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		switch (propriete)
		{
			case PROP_VISIBLE:
				return new WDBooleen(m_visible);
			case PROP_LIBELLE:
			case PROP_VALEUR:
				return new WDChaineU(m_libelle);
			case PROP_ETAT:
				return new WDEntier4(m_etat);
			case PROP_COULEURFOND:
				return new WDEntier4(m_couleurFond);
			default:
				return super.getProp(propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		switch (propriete)
		{
			case PROP_VISIBLE:
				m_visible = valeur.getBoolean();
				break;
			case PROP_LIBELLE:
			case PROP_VALEUR:
				m_libelle = valeur.getString();
				break;
			case PROP_ETAT:
				m_etat = valeur.getInt();
				break;
			case PROP_COULEURFOND:
				m_couleurFond = valeur.getInt();
				break;
			default:
				super.setProp(propriete, valeur);
				return;
		}
		majVue();
	}
}
