package fr.pcsoft.wdjava.core.erreur;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Le code a demandé à quitter son contexte (la fenêtre qui l'exécute se ferme) : la suite du
 * code n'est pas exécutée et celui qui l'intercepte termine la sortie par handle().
 */
public class ContextExitException extends RuntimeException
{
	private final WDFenetre m_fenetre;

	public ContextExitException(WDFenetre fenetre)
	{
		m_fenetre = fenetre;
	}

	/**
	 * Termine la sortie : ferme la fenêtre si elle est encore ouverte.
	 */
	public void handle()
	{
		if (m_fenetre != null && m_fenetre.estOuverte())
		{
			m_fenetre.fermer();
		}
	}
}
