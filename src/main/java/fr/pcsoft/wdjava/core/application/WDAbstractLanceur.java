package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.application.executor.WDProcExecutorBackgroundTask;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.splash.TrialBanner;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/**
 * Activité de lancement : passe les contrôles de la version d'essai, crée le projet, déclare ses
 * ressources, initialise ses collections, lance ses traitements automatiques, affiche l'écran de
 * lancement puis ouvre sa première fenêtre. Une TrialException arrête le lancement.
 */
public abstract class WDAbstractLanceur extends Activity
{
	private static WDAbstractLanceur ms_enCours;

	/**
	 * Classe du projet à lancer.
	 */
	public abstract Class<? extends WDProjet> getClasseProjet();

	@Override
	protected void onCreate(Bundle etat)
	{
		super.onCreate(etat);
		ms_enCours = this;
		WDProjet projet = demarrer(this, getClasseProjet());
		TrialBanner.addSplashImage(this, afficherSplash(projet));
		projet.getPremiereFenetre().ouvrirPar(this);
		finish();
	}

	@Override
	protected void onDestroy()
	{
		if (ms_enCours == this)
		{
			ms_enCours = null;
		}
		super.onDestroy();
	}

	/**
	 * Lanceur dont le lancement est en cours (null sinon) : les messages du lancement s'y
	 * affichent tant qu'aucune fenêtre n'est ouverte.
	 */
	public static Activity getLanceurEnCours()
	{
		return ms_enCours;
	}

	/**
	 * Affiche l'écran de lancement du projet (sa classe WDSplashScreenGen, trouvée par son nom) :
	 * couleur et image de fond, logo et libellés dont l'identifiant n'est pas 0.
	 * @return la vue principale de l'écran.
	 */
	private ViewGroup afficherSplash(WDProjet projet)
	{
		IWDSplashScreen splash;
		try
		{
			splash = (IWDSplashScreen) Class.forName(projet.getPackageRacine() + ".wdgen.WDSplashScreenGen").getConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new WDException("Écran de lancement introuvable : " + e);
		}
		FrameLayout racine = new FrameLayout(this);
		racine.setBackgroundColor(WDChamp.versArgb(splash.getCouleurFond()));
		if (splash.getIdImageFond() != 0)
		{
			ImageView fond = new ImageView(this);
			int mode = splash.getModeAffichageImageFond();
			fond.setScaleType(mode == 2 ? ImageView.ScaleType.FIT_CENTER : mode == 1 ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER);
			fond.setImageResource(splash.getIdImageFond());
			racine.addView(fond, new FrameLayout.LayoutParams(-1, -1));
		}
		LinearLayout contenu = new LinearLayout(this);
		contenu.setOrientation(LinearLayout.VERTICAL);
		contenu.setGravity(Gravity.BOTTOM);
		if (splash.getIdLogo() != 0)
		{
			ImageView logo = new ImageView(this);
			logo.setImageResource(splash.getIdLogo());
			contenu.addView(logo);
		}
		for (int idLibelle : new int[] { splash.getIdNomApplication(), splash.getIdMessageChargement(), splash.getIdInfoVersion() })
		{
			if (idLibelle != 0)
			{
				TextView libelle = new TextView(this);
				libelle.setText(idLibelle);
				libelle.setGravity(Gravity.CENTER_HORIZONTAL);
				libelle.setTextColor(WDChamp.versArgb(splash.getCouleurLibelle()));
				contenu.addView(libelle);
			}
		}
		racine.addView(contenu, new FrameLayout.LayoutParams(-1, -1));
		setContentView(racine);
		return racine;
	}

	/**
	 * Démarre le projet s'il ne tourne pas encore dans cette application. Dans une autre
	 * application (un nouveau processus, un nouveau test), l'ancien projet est arrêté et un
	 * nouveau est créé, après les contrôles de la version d'essai (expiration, avis).
	 * @throws fr.pcsoft.wdjava.splash.TrialException si un contrôle échoue.
	 */
	public static synchronized WDProjet demarrer(Context contexte, Class<? extends WDProjet> classeProjet)
	{
		WDApplicationManager manager = WDApplicationManager.getInstance();
		WDProjet projet = manager.getProjet();
		if (projet != null && manager.getContext() == contexte.getApplicationContext())
		{
			return projet;
		}
		WDProcExecutorBackgroundTask.getInstance().arreter();
		manager.setContext(contexte);
		TrialBanner.checkTrialExpired();
		TrialBanner.maybeShowNotice();
		try
		{
			projet = classeProjet.getConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new WDException("Impossible de créer le projet " + classeProjet.getName() + " : " + e);
		}
		manager.setProjet(projet);
		projet.declarerRessources();
		projet.initCollections();
		projet.runAutoProc();
		return projet;
	}

	/**
	 * Une activité de fenêtre créée alors qu'aucun projet ne tourne passe la main au lanceur
	 * déclaré dans le manifeste et se termine.
	 * @return vrai si le projet tourne et que l'activité peut ouvrir sa fenêtre.
	 */
	public static boolean verifierProjet(Activity activite)
	{
		WDApplicationManager manager = WDApplicationManager.getInstance();
		if (manager.getProjet() != null && manager.getContext() == activite.getApplicationContext())
		{
			return true;
		}
		activite.startActivity(activite.getPackageManager().getLaunchIntentForPackage(activite.getPackageName()));
		activite.finish();
		return false;
	}
}
