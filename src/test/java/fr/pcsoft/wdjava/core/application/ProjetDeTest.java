/*
 * Supplies a WDProjet for runtime tests whose only configurable answer is the analysis name; every
 * other override returns a fixed empty, zero or false value, except isCreationAutoFichierDonnees,
 * which returns true. installer puts the application context and a new project of this kind into
 * the WDApplicationManager singleton, and the tests call it before using any runtime object.
 * demarrerDerriereLesControles instead builds a given project class by reflection and runs its
 * startup steps, unless a project is already installed for the same application context.
 */
package fr.pcsoft.wdjava.core.application;

import android.content.Context;

/**
 * Projet minimal pour les tests du runtime : installe le contexte de l'application et un projet
 * dont seule l'analyse compte.
 */
public class ProjetDeTest extends WDProjet
{
	private final String m_analyse;

	/**
	 * Private, so instances only come through installer.
	 */
	private ProjetDeTest(String analyse)
	{
		m_analyse = analyse;
	}

	/**
	 * Fixe le contexte de l'application et un projet d'analyse donnée dans WDApplicationManager.
	 */
	public static void installer(Context contexte, String analyse)
	{
		WDApplicationManager.getInstance().setContext(contexte);
		WDApplicationManager.getInstance().setProjet(new ProjetDeTest(analyse));
	}

	/**
	 * Démarre le projet comme WDAbstractLanceur.demarrer, moins les contrôles de la version
	 * d'essai : les tests commencent derrière eux.
	 */
	public static WDProjet demarrerDerriereLesControles(Context contexte, Class<? extends WDProjet> classeProjet) throws Exception
	{
		WDApplicationManager manager = WDApplicationManager.getInstance();
		// Compares by reference with the application context of the argument, so a second start in
		// the same run returns the first project instead of building another one.
		if (manager.getProjet() != null && manager.getContext() == contexte.getApplicationContext())
		{
			return manager.getProjet();
		}
		fr.pcsoft.wdjava.core.application.executor.WDProcExecutorBackgroundTask.getInstance().arreter();
		manager.setContext(contexte);
		// The project class needs a public no-argument constructor; without one, getConstructor
		// throws NoSuchMethodException, which propagates to the caller.
		WDProjet projet = classeProjet.getConstructor().newInstance();
		manager.setProjet(projet);
		// The project is set in the manager before these three steps, so code in them that asks
		// the manager for the project finds this one.
		projet.declarerRessources();
		projet.initCollections();
		projet.runAutoProc();
		return projet;
	}

	@Override
	public String getNomAnalyse()
	{
		return m_analyse;
	}

	@Override
	public int getInfoPlateforme(EWDInfoPlateforme type)
	{
		return 0;
	}

	@Override
	protected void declarerRessources()
	{
	}

	@Override
	public void initCollections()
	{
	}

	@Override
	public void terminaisonCollections()
	{
	}

	@Override
	public void runAutoProc()
	{
	}

	@Override
	public String getAdresseEmail()
	{
		return "";
	}

	@Override
	public String getFichierWDM()
	{
		return "";
	}

	@Override
	public int getIdIconeApplication()
	{
		return 0;
	}

	@Override
	public int getIdNomApplication()
	{
		return 0;
	}

	@Override
	public String getMotDePasseAnalyse()
	{
		return "";
	}

	@Override
	public String getNomAPK()
	{
		return "";
	}

	@Override
	public String getNomConfiguration()
	{
		return "";
	}

	@Override
	public String getNomProjet()
	{
		return "";
	}

	@Override
	public String getNomSociete()
	{
		return "";
	}

	@Override
	public String getPackageRacine()
	{
		return "";
	}

	@Override
	public String getVersionApplication()
	{
		return "";
	}

	@Override
	public boolean isModeAnsi()
	{
		return false;
	}

	@Override
	public boolean isUniteAffichageLogique()
	{
		return false;
	}

	@Override
	public boolean isAffectationTableauParCopie()
	{
		return false;
	}

	@Override
	public boolean isAssistanceAutoHFActive()
	{
		return false;
	}

	@Override
	public boolean isModeGestionFichierMultiUtilisateur()
	{
		return false;
	}

	@Override
	public boolean isIgnoreErreurCertificatHTTPS()
	{
		return false;
	}

	@Override
	public boolean isCreationAutoFichierDonnees()
	{
		// The only flag that answers true; the HF tests install this project and add records
		// without creating the files first.
		return true;
	}

	@Override
	public boolean isActiveThemeMaterialDesign()
	{
		return false;
	}
}
