/*
 * Provides an empty window for runtime tests. ouvrir installs the test project, stores a new
 * instance in ms_fenetre and only then builds an Activite, whose getFenetre hands that same
 * instance back. The fWD_ procedures are the targets of scheduled tasks: they add to m_total and
 * record the current task id, or throw to exercise error and exit handling. The remaining
 * overrides return neutral values, so the window can be built without fields or a style.
 */
package fr.pcsoft.wdjava.splash;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.erreur.ContextExitException;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.scheduler.TaskScheduler;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Fenêtre vide, ouverte dans sa propre activité, pour les tests du runtime.
 */
public class FenetreDeTest extends WDFenetre
{
	/**
	 * Static so that Activite, which Robolectric creates with no arguments, can reach the window;
	 * it must be set before buildActivity.
	 */
	static FenetreDeTest ms_fenetre;

	public static class Activite extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return ms_fenetre;
		}
	}

	/**
	 * Installe le projet de test et ouvre une fenêtre vide (affichée).
	 */
	public static FenetreDeTest ouvrir()
	{
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), "");
		ms_fenetre = new FenetreDeTest();
		// setup drives the activity through create, start and resume, so the window is already
		// shown when ouvrir returns.
		Robolectric.buildActivity(Activite.class).setup();
		return ms_fenetre;
	}

	/** Somme des appels des procédures ci-dessous, et tâche qui a fait le dernier. */
	public int m_total;
	public int m_idTache;

	public void fWD_compte()
	{
		// A null value makes fWD_ajoute add one.
		fWD_ajoute(null);
	}

	public void fWD_ajoute(WDObjet valeur)
	{
		m_total += valeur == null ? 1 : valeur.getInt();
		// Read during the run, so it holds the id of the task that is executing the procedure.
		m_idTache = TaskScheduler.getCurrentId();
	}

	public void fWD_echoue()
	{
		// Counts before throwing, so a run can be seen even though it fails.
		fWD_compte();
		throw new WDException("échec");
	}

	public void fWD_quitte()
	{
		throw new ContextExitException(this);
	}

	@Override
	protected void creerChamps()
	{
	}

	@Override
	public void initialiserObjet()
	{
	}

	@Override
	public WDProjet getProjet()
	{
		// Gives the project that ProjetDeTest.installer registered with the application manager.
		return WDApplicationManager.getInstance().getProjet();
	}

	@Override
	public IWDEnsembleElement getEnsemble()
	{
		return null;
	}

	@Override
	public void activerEcoute()
	{
	}

	@Override
	public int getModeActionBar()
	{
		return 0;
	}

	@Override
	public int getModeBarreSysteme()
	{
		return 0;
	}

	@Override
	public int getModeContexteHF()
	{
		return 0;
	}

	@Override
	public String getNomGabarit()
	{
		return "";
	}

	@Override
	public boolean isAvecAscenseurAuto()
	{
		return false;
	}

	@Override
	public boolean isAvecBarreDeTitre()
	{
		return false;
	}

	@Override
	public boolean isGabaritSombre()
	{
		return false;
	}

	@Override
	public boolean isIgnoreModeNuit()
	{
		return false;
	}

	@Override
	public boolean isMasquageAutomatiqueActionBar()
	{
		return false;
	}

	@Override
	public boolean isMaximisee()
	{
		return false;
	}

	@Override
	public boolean isUniteAffichageLogique()
	{
		return false;
	}
}
