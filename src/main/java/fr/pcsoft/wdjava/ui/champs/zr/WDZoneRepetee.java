/*
 * Stores rows as arrays of copied values, one slot per attribute, in the order of
 * ajouterAttributZR. Shows them in a vertical LinearLayout inside a ScrollView, with one
 * FrameLayout per row holding one view per registered label. Rows are numbered from 1:
 * WDAttributZR reads and writes cells through getValeur and setValeur, which check the number and
 * refresh the row view if it exists. A click on a row sets the selection and, if the listener is
 * on, runs selectionLigne through WDFenetre.executerEvenement.
 */
package fr.pcsoft.wdjava.ui.champs.zr;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDNumerique;
import fr.pcsoft.wdjava.ui.cadre.WDCadre;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * Zone répétée : des lignes de valeurs (une par attribut), chaque ligne affichant ses champs.
 */
public class WDZoneRepetee extends WDChamp
{
	/**
	 * The position of an attribute in this list is its column index in every row array.
	 */
	private final List<WDAttributZR> m_attributs = new ArrayList<WDAttributZR>();
	/**
	 * Each row builds one view per label, in this order, so child i of a row view belongs to
	 * m_champs.get(i).
	 */
	private final List<WDLibelle> m_champs = new ArrayList<WDLibelle>();
	private final List<WDObjet[]> m_lignes = new ArrayList<WDObjet[]>();
	/**
	 * Row height in density-independent units; for example, 40 at density 2.0 gives 80 pixels.
	 */
	private int m_hauteurLigne = 40;
	/**
	 * Selected row number, counted from 1; it is 0 at first and after supprimerTout.
	 */
	private int m_selection;
	private boolean m_ecouteSelection;
	/**
	 * Null until creerVue runs, and every view update is skipped while it is null, so rows can be
	 * filled before the zone is displayed.
	 */
	private LinearLayout m_conteneurLignes;

	public void initialiserSousObjets()
	{
	}

	public void ajouterAttributZR(WDAttributZR attribut)
	{
		attribut.m_zone = this;
		m_attributs.add(attribut);
	}

	public void ajouterChamp(String nom, WDLibelle champ)
	{
		m_champs.add(champ);
	}

	public void creerAttributAuto()
	{
	}

	public void setRectCompPrincipal(int x, int y, int largeur, int hauteur)
	{
	}

	public void setModeAscenseur(int vertical, int horizontal)
	{
	}

	public void setModeSelection(int mode)
	{
	}

	public void setSaisieEnCascade(boolean cascade)
	{
	}

	public void setEnregistrementSortieLigne(boolean enregistrement)
	{
	}

	public void setPersistant(boolean persistant)
	{
	}

	/**
	 * @param largeurLigne largeur d'une ligne.
	 * @param hauteurLigne hauteur d'une ligne.
	 */
	public void setParamAffichage(int mode, int nbColonnes, int option, int largeurLigne, int hauteurLigne)
	{
		m_hauteurLigne = hauteurLigne;
	}

	public void setBtnEnrouleDeroule(boolean bouton)
	{
	}

	public void setScrollRapide(boolean scrollRapide, Object option)
	{
	}

	public void setDeplacementParDnd(int mode)
	{
	}

	public void setSwipe(int mode, String champGauche, boolean option1, boolean option2, String champDroit, boolean option3, boolean option4)
	{
	}

	public void setRecyclageChamp(boolean recyclage)
	{
	}

	public void setStyleLibelle(int couleur, Font police, int couleurFond, int option, int couleurOmbre)
	{
	}

	public void setStyleSeparateurVerticaux(boolean visible, int couleur)
	{
	}

	public void setStyleSeparateurHorizontaux(int epaisseur, int couleur)
	{
	}

	public void setDessinerLigneVide(boolean dessiner)
	{
	}

	public void setCouleurCellule(int couleurPaire, int couleurImpaire, int couleurFond, int couleurSelection, int couleurSurvol)
	{
	}

	public void setCadreFondLigne(WDCadre cadre)
	{
	}

	public void setImagePlusMoins(String image)
	{
	}

	/**
	 * Le choix d'une ligne exécute selectionLigne.
	 */
	public void activerEcouteurSelection()
	{
		m_ecouteSelection = true;
	}

	/**
	 * Code de sélection d'une ligne ; le code généré le redéfinit.
	 */
	public void selectionLigne()
	{
	}

	public int getNbLignes()
	{
		return m_lignes.size();
	}

	public int getLigneSelectionnee()
	{
		return m_selection;
	}

	/**
	 * Ajoute une ligne ; les valeurs vont aux attributs dans leur ordre d'ajout.
	 */
	public void ajouterLigne(WDObjet[] valeurs)
	{
		// Missing values become empty strings and extra values are ignored. Example: with three
		// attributes, {a, 5} stores copies of a and 5, then an empty string.
		WDObjet[] ligne = new WDObjet[m_attributs.size()];
		for (int i = 0; i < ligne.length; i++)
		{
			ligne[i] = copier(i < valeurs.length ? valeurs[i] : new WDChaineU());
		}
		m_lignes.add(ligne);
		if (m_conteneurLignes != null)
		{
			m_conteneurLignes.addView(creerLigne(m_lignes.size()));
		}
	}

	public void supprimerTout()
	{
		m_lignes.clear();
		m_selection = 0;
		if (m_conteneurLignes != null)
		{
			m_conteneurLignes.removeAllViews();
		}
	}

	WDObjet getValeur(WDAttributZR attribut, int ligne)
	{
		// verifierLigne throws for a number outside 1 to size.
		return m_lignes.get(verifierLigne(ligne) - 1)[m_attributs.indexOf(attribut)];
	}

	void setValeur(WDAttributZR attribut, int ligne, WDObjet valeur)
	{
		// Stores a new object built by copier, not the caller's object.
		m_lignes.get(verifierLigne(ligne) - 1)[m_attributs.indexOf(attribut)] = copier(valeur);
		if (m_conteneurLignes != null)
		{
			// Row ligne is child ligne - 1, because rows are appended in order and supprimerTout
			// removes all views together.
			majLigne(m_conteneurLignes.getChildAt(ligne - 1), ligne);
		}
	}

	private int verifierLigne(int ligne)
	{
		if (ligne < 1 || ligne > m_lignes.size())
		{
			throw new WDException("Ligne " + ligne + " inexistante dans la zone répétée " + m_nom);
		}
		return ligne;
	}

	private static WDObjet copier(WDObjet valeur)
	{
		// Every cell therefore holds only a WDNumerique or a WDChaineU.
		WDObjet v = valeur.getValeur();
		return v.isNumerique() ? new WDNumerique(v.getBigDecimal()) : new WDChaineU(v.getString());
	}

	@Override
	public View creerVue(Context contexte)
	{
		ScrollView vue = new ScrollView(contexte);
		m_conteneurLignes = new LinearLayout(contexte);
		m_conteneurLignes.setOrientation(LinearLayout.VERTICAL);
		vue.addView(m_conteneurLignes, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		for (int i = 1; i <= m_lignes.size(); i++)
		{
			m_conteneurLignes.addView(creerLigne(i));
		}
		return vue;
	}

	private View creerLigne(final int ligne)
	{
		Context contexte = m_conteneurLignes.getContext();
		float densite = contexte.getResources().getDisplayMetrics().density;
		FrameLayout vueLigne = new FrameLayout(contexte);
		vueLigne.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(m_hauteurLigne * densite)));
		for (WDLibelle champ : m_champs)
		{
			View vueChamp = champ.creerVue(contexte);
			vueChamp.setTag(champ.getNom());
			vueLigne.addView(vueChamp, champ.getLayoutParams(densite));
		}
		vueLigne.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The number comes from the view's current position, counted from 1, not from the
				// captured ligne.
				m_selection = m_conteneurLignes.indexOfChild(v) + 1;
				if (m_ecouteSelection)
				{
					// selectionLigne runs only after activerEcouteurSelection; the selection is
					// updated in either case.
					WDFenetre.executerEvenement(WDZoneRepetee.this, new Runnable()
					{
						@Override
						public void run()
						{
							selectionLigne();
						}
					});
				}
			}
		});
		majLigne(vueLigne, ligne);
		return vueLigne;
	}

	/**
	 * Affiche dans une ligne les valeurs des attributs liés à ses champs.
	 */
	private void majLigne(View vueLigne, int ligne)
	{
		for (int i = 0; i < m_champs.size(); i++)
		{
			WDLibelle champ = m_champs.get(i);
			View vueChamp = ((ViewGroup) vueLigne).getChildAt(i);
			// Passed to appliquerFond as -1 when no attribute bound to this label targets the
			// background colour.
			int couleurFond = -1;
			for (WDAttributZR attribut : m_attributs)
			{
				// Several attributes can target one label; for text, the last one in m_attributs
				// wins, because each setText replaces the one before.
				if (attribut.getChampAssocie() != champ)
				{
					continue;
				}
				WDObjet valeur = getValeur(attribut, ligne);
				if (attribut.getProprieteAssociee() == EWDPropriete.PROP_COULEURFOND)
				{
					couleurFond = valeur.getInt();
				}
				else if (vueChamp instanceof TextView)
				{
					((TextView) vueChamp).setText(champ.getTexteAffiche(valeur.getString()));
				}
			}
			champ.appliquerFond(vueChamp, couleurFond);
		}
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		if (propriete == EWDPropriete.PROP_VALEUR)
		{
			// The value of the zone is the selected row number.
			return new WDEntier4(m_selection);
		}
		return super.getProp(propriete);
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		if (propriete == EWDPropriete.PROP_VALEUR)
		{
			// Only the stored number changes; no row view is updated and selectionLigne does not
			// run.
			m_selection = valeur.getInt();
			return;
		}
		super.setProp(propriete, valeur);
	}
}
