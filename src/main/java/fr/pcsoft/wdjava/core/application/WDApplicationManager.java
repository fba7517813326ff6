package fr.pcsoft.wdjava.core.application;

import android.content.Context;

/**
 * Accès au contexte de l'application et au projet qui tourne.
 */
public final class WDApplicationManager
{
	private static final WDApplicationManager ms_instance = new WDApplicationManager();

	private final Object m_verrouExecution = new Object();
	private Context m_contexte;
	private WDProjet m_projet;

	private WDApplicationManager()
	{
	}

	public static WDApplicationManager getInstance()
	{
		return ms_instance;
	}

	/**
	 * Contexte de l'application (fixé au lancement).
	 */
	public Context getContext()
	{
		return m_contexte;
	}

	void setContext(Context contexte)
	{
		m_contexte = contexte.getApplicationContext();
	}

	/**
	 * Verrou que prend tout code du projet (événements, procédures automatiques) : un seul
	 * s'exécute à la fois.
	 */
	public Object getVerrouExecution()
	{
		return m_verrouExecution;
	}

	/**
	 * Projet en cours d'exécution, null avant le lancement.
	 */
	public WDProjet getProjet()
	{
		return m_projet;
	}

	void setProjet(WDProjet projet)
	{
		m_projet = projet;
	}
}
