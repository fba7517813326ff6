package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fr.pcsoft.wdjava.core.application.executor.WDProcExecutorBackgroundTask;
import fr.pcsoft.wdjava.core.erreur.WDException;

/**
 * Activité de lancement : crée le projet, déclare ses ressources, initialise ses collections,
 * lance ses traitements automatiques puis ouvre sa première fenêtre.
 */
public abstract class WDAbstractLanceur extends Activity
{
	/**
	 * Classe du projet à lancer.
	 */
	public abstract Class<? extends WDProjet> getClasseProjet();

	@Override
	protected void onCreate(Bundle etat)
	{
		super.onCreate(etat);
		WDProjet projet = demarrer(this, getClasseProjet());
		projet.getPremiereFenetre().ouvrirPar(this);
		finish();
	}

	/**
	 * Démarre le projet s'il ne tourne pas encore dans cette application. Dans une autre
	 * application (un nouveau processus, un nouveau test), l'ancien projet est arrêté et un
	 * nouveau est créé.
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
	 * Une activité de fenêtre créée sans passer par le lanceur démarre le projet par le lanceur
	 * déclaré dans le manifeste.
	 */
	public static void verifierProjet(Activity activite)
	{
		WDApplicationManager manager = WDApplicationManager.getInstance();
		if (manager.getProjet() != null && manager.getContext() == activite.getApplicationContext())
		{
			return;
		}
		Intent lancement = activite.getPackageManager().getLaunchIntentForPackage(activite.getPackageName());
		try
		{
			WDAbstractLanceur lanceur = (WDAbstractLanceur) Class.forName(lancement.getComponent().getClassName()).getConstructor().newInstance();
			demarrer(activite, lanceur.getClasseProjet());
		}
		catch (ReflectiveOperationException e)
		{
			throw new WDException("Lanceur du projet introuvable : " + e);
		}
	}
}
