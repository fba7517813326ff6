package fr.pcsoft.wdjava.ui.champs.fenetre;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPITimer;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.WDGroupe;
import fr.pcsoft.wdjava.ui.font.Font;
import fr.pcsoft.wdjava.ui.menu.WDMenuContextuel;
import fr.pcsoft.wdjava.ui.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.ui.menu.WDOptionMenu;

/**
 * Fenêtre : ses champs, plans, menus et barre d'action, affichés par l'activité qui l'ouvre.
 * L'objet fenêtre est créé avec le projet ; ses champs sont recréés à chaque ouverture.
 */
public abstract class WDFenetre extends FenetreBase
{
	private static final Deque<WDFenetre> ms_fenetresOuvertes = new ArrayDeque<WDFenetre>();

	private final Map<String, Object> m_champs = new LinkedHashMap<String, Object>();
	private String m_nom = "";
	private String m_titre = "";
	private int m_couleurFond = 16777215;
	private int m_plan = 1;
	private WDActivite m_activite;
	private FrameLayout m_racine;
	private WDActionBar m_actionBar;
	private WDMenuPrincipal m_menuPrincipal;

	/**
	 * Fenêtre au premier plan, null si aucune n'est ouverte.
	 */
	public static WDFenetre getFenetreActive()
	{
		synchronized (ms_fenetresOuvertes)
		{
			return ms_fenetresOuvertes.peek();
		}
	}

	/**
	 * Fenêtres ouvertes, de la plus récente à la plus ancienne.
	 */
	public static List<WDFenetre> getFenetresOuvertes()
	{
		synchronized (ms_fenetresOuvertes)
		{
			return new ArrayList<WDFenetre>(ms_fenetresOuvertes);
		}
	}

	/**
	 * Exécute le code d'un événement (clic, sélection, timer) : un seul code à la fois, avec
	 * MoiMême positionné. Une erreur non traitée par le code est affichée.
	 */
	public static void executerEvenement(WDObjet moiMeme, Runnable code)
	{
		synchronized (WDApplicationManager.getInstance().getVerrouExecution())
		{
			WDObjet ancien = WDContexte.getMoiMeme();
			WDContexte.setMoiMeme(moiMeme);
			try
			{
				code.run();
			}
			catch (WDException e)
			{
				WDAPIDialogue.erreur(e.getMessage());
			}
			finally
			{
				WDContexte.setMoiMeme(ancien);
			}
		}
	}

	/**
	 * Ouvre la fenêtre dans l'activité donnée : crée et initialise ses champs, puis exécute sa
	 * déclaration des globales.
	 */
	public void ouvrir(WDActivite activite)
	{
		m_activite = activite;
		m_champs.clear();
		m_plan = 1;
		m_racine = new FrameLayout(activite);
		synchronized (ms_fenetresOuvertes)
		{
			ms_fenetresOuvertes.remove(this);
			ms_fenetresOuvertes.push(this);
		}
		creerChamps();
		initialiserObjet();
		m_racine.setBackgroundColor(WDChamp.versArgb(m_couleurFond));
		if (isAvecAscenseurAuto())
		{
			ScrollView defilement = new ScrollView(activite);
			defilement.setFillViewport(true);
			defilement.addView(m_racine);
			activite.setContentView(defilement);
		}
		else
		{
			activite.setContentView(m_racine);
		}
		activite.setTitle(m_titre);
		ActionBar barre = activite.getActionBar();
		if (barre != null && m_actionBar != null)
		{
			m_actionBar.appliquer(barre);
		}
		executerEvenement(this, new Runnable()
		{
			@Override
			public void run()
			{
				declarerGlobale(null);
			}
		});
	}

	/**
	 * Ferme la fenêtre : arrête ses timers et termine son activité.
	 */
	public void fermer()
	{
		retirer();
		if (m_activite != null && !m_activite.isFinishing())
		{
			m_activite.finish();
		}
	}

	/**
	 * L'activité de la fenêtre a été détruite.
	 */
	public void onActiviteDetruite(WDActivite activite)
	{
		if (m_activite == activite)
		{
			retirer();
		}
	}

	/**
	 * La fenêtre n'est plus ouverte : ses timers s'arrêtent.
	 */
	private void retirer()
	{
		WDAPITimer.arreterTimers(this);
		synchronized (ms_fenetresOuvertes)
		{
			ms_fenetresOuvertes.remove(this);
		}
	}

	/**
	 * Ouvre la fenêtre par-dessus la fenêtre active, dans sa propre activité.
	 */
	public void ouvrirPar(Activity appelante)
	{
		try
		{
			Class<?> classeActivite = Class.forName(getClass().getName() + "$WDActiviteFenetre");
			appelante.startActivity(new Intent(appelante, classeActivite));
		}
		catch (ClassNotFoundException e)
		{
			throw new WDException("La fenêtre " + m_nom + " n'a pas d'activité");
		}
	}

	/**
	 * Vérifie que la fenêtre est ouverte avant qu'on l'utilise.
	 */
	public void checkOuverture()
	{
		if (m_activite == null)
		{
			throw new WDException("La fenêtre " + m_nom + " n'est pas ouverte");
		}
	}

	public WDActivite getActivite()
	{
		return m_activite;
	}

	/**
	 * Vrai tant que la fenêtre est ouverte (entre son ouverture et sa fermeture).
	 */
	@Override
	public boolean estOuverte()
	{
		synchronized (ms_fenetresOuvertes)
		{
			return ms_fenetresOuvertes.contains(this);
		}
	}

	/**
	 * Vrai si la fenêtre est ouverte et que sa vue est affichée à l'écran.
	 */
	public boolean estOuverteEtAffichee()
	{
		return estOuverte() && m_activite != null && !m_activite.isFinishing() && m_racine != null && m_racine.isShown();
	}

	/**
	 * Vue principale : celle qui contient les champs (null avant l'ouverture).
	 */
	public View getCompPrincipal()
	{
		return m_racine;
	}

	/**
	 * Premier champ ajouté à la fenêtre, null si elle n'en a pas.
	 */
	public WDChamp getPremierChamp()
	{
		for (Object champ : m_champs.values())
		{
			if (champ instanceof WDChamp)
			{
				return (WDChamp) champ;
			}
		}
		return null;
	}

	/**
	 * Vrai si le gabarit de la fenêtre est sombre.
	 */
	public boolean isDark()
	{
		return isGabaritSombre();
	}

	/**
	 * Mise en veille : quand elle n'est pas active, l'écran reste allumé tant que la fenêtre est
	 * affichée.
	 */
	public void setVeilleActive(final boolean active)
	{
		final WDActivite activite = m_activite;
		if (activite == null)
		{
			return;
		}
		activite.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (active)
				{
					activite.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
				else
				{
					activite.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
	}

	public int getPlan()
	{
		return m_plan;
	}

	public String getNom()
	{
		return m_nom;
	}

	/**
	 * Image d'un fichier du projet par son chemin, null s'il n'en a pas.
	 */
	public Drawable getDrawable(String chemin)
	{
		WDProjet projet = getProjet();
		int id = projet == null ? 0 : projet.getIdFichierAssocie(chemin);
		return id == 0 ? null : m_activite.getDrawable(id);
	}

	public WDFenetre getWDFenetreThis()
	{
		return this;
	}

	public Font creerPolice_GEN(String famille, double taille, int style)
	{
		return new Font(famille, taille, style);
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

	public void setType(int type)
	{
	}

	public void setBulle(String bulle)
	{
	}

	public void setMenuContextuelSysteme()
	{
	}

	public void setCurseurSouris(int curseur)
	{
	}

	public void setNote(String note, String noteExterne)
	{
	}

	public void setCouleur(int couleur)
	{
	}

	public void setCouleurFond(int couleur)
	{
		m_couleurFond = couleur;
	}

	public void setPositionInitiale(int x, int y)
	{
	}

	public void setTailleInitiale(int largeur, int hauteur)
	{
	}

	public void setTitre(String titre)
	{
		m_titre = titre;
	}

	public void setTailleMin(int largeur, int hauteur)
	{
	}

	public void setTailleMax(int largeur, int hauteur)
	{
	}

	public void setVisibleInitial(boolean visible)
	{
	}

	public void setPositionFenetre(int position)
	{
	}

	public void setPersistant(boolean persistant)
	{
	}

	public void setGFI(boolean gfi)
	{
	}

	public void setAnimationFenetre(int animation)
	{
	}

	public void setImageFond(String image, int mode, int option, int option2)
	{
	}

	public void setCouleurTexteAutomatique(int couleur)
	{
	}

	public void setCouleurBarreSysteme(int couleur)
	{
	}

	public void terminerInitialisation()
	{
	}

	/**
	 * Ajoute un champ : sa vue prend sa place dans la fenêtre.
	 */
	public void ajouter(String nom, WDChamp champ)
	{
		m_champs.put(nom, champ);
		m_racine.addView(champ.getVue(), champ.getLayoutParams(m_activite.getResources().getDisplayMetrics().density));
	}

	public void ajouter(String nom, WDGroupe groupe)
	{
		m_champs.put(nom, groupe);
	}

	public void ajouterActionBar(WDActionBar actionBar)
	{
		m_actionBar = actionBar;
	}

	public WDActionBar getActionBar()
	{
		return m_actionBar;
	}

	public void ajouterMenuPrincipal(WDMenuPrincipal menu)
	{
		m_menuPrincipal = menu;
	}

	public void ajouterMenuContextuel(WDMenuContextuel menu)
	{
	}

	/**
	 * Options du menu principal dans le menu de l'activité.
	 */
	public void creerMenu(Menu menu)
	{
		if (m_menuPrincipal == null)
		{
			return;
		}
		List<WDOptionMenu> options = m_menuPrincipal.getOptions();
		for (int i = 0; i < options.size(); i++)
		{
			options.get(i).ajouterA(menu, i);
		}
	}

	/**
	 * Choix d'une option de menu ou du bouton gauche de la barre d'action.
	 */
	public boolean selectionMenu(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home && m_actionBar != null)
		{
			executerEvenement(m_actionBar, new Runnable()
			{
				@Override
				public void run()
				{
					m_actionBar.clicSurBoutonGauche();
				}
			});
			return true;
		}
		if (m_menuPrincipal == null || item.getItemId() >= m_menuPrincipal.getOptions().size())
		{
			return false;
		}
		final WDOptionMenu option = m_menuPrincipal.getOptions().get(item.getItemId());
		executerEvenement(option, new Runnable()
		{
			@Override
			public void run()
			{
				option.selectionner();
			}
		});
		return true;
	}

	/**
	 * Déclaration des globales de la fenêtre, exécutée à son ouverture.
	 */
	public void declarerGlobale(WDObjet[] parametres)
	{
	}

	/**
	 * Début de la déclaration des globales ; le code généré garde ses globales dans ses champs.
	 */
	public void declarerGlobale(WDObjet[] parametres, int nbParametresObligatoires, int nbParametres)
	{
	}

	public void ajouterVariableGlobale(String nom, WDObjet valeur)
	{
	}

	public void initExecProcLocale(String nom)
	{
		WDAppelContexte.empiler(m_nom + "." + nom);
	}

	public void finExecProcLocale()
	{
		WDAppelContexte.depiler();
	}

	@Override
	public String getString()
	{
		return m_nom;
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		if (propriete == EWDPropriete.PROP_PLAN)
		{
			return new WDEntier4(m_plan);
		}
		return super.getProp(propriete);
	}

	/**
	 * ..Plan : seuls les champs de ce plan (et ceux de tous les plans) restent visibles.
	 */
	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		if (propriete != EWDPropriete.PROP_PLAN)
		{
			super.setProp(propriete, valeur);
			return;
		}
		m_plan = valeur.getInt();
		for (Object champ : m_champs.values())
		{
			if (champ instanceof WDChamp)
			{
				((WDChamp) champ).majVue();
			}
		}
	}

	protected abstract void creerChamps();

	public abstract void initialiserObjet();

	public abstract WDProjet getProjet();

	public abstract IWDEnsembleElement getEnsemble();

	public abstract void activerEcoute();

	public abstract int getModeActionBar();

	public abstract int getModeBarreSysteme();

	public abstract int getModeContexteHF();

	public abstract String getNomGabarit();

	public abstract boolean isAvecAscenseurAuto();

	public abstract boolean isAvecBarreDeTitre();

	public abstract boolean isGabaritSombre();

	public abstract boolean isIgnoreModeNuit();

	public abstract boolean isMasquageAutomatiqueActionBar();

	public abstract boolean isMaximisee();

	public abstract boolean isUniteAffichageLogique();
}
