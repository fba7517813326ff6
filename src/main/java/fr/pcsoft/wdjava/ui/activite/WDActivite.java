/*
 * Base activity hosting one project window. onCreate checks the project, then obtains the window
 * from the subclass and opens it on this activity. Menu creation, menu selection and destruction
 * are then forwarded to that window.
 */
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import fr.pcsoft.wdjava.core.application.WDAbstractLanceur;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Activité qui affiche une fenêtre du projet.
 */
public abstract class WDActivite extends Activity
{
	private WDFenetre m_fenetre;

	/**
	 * Fenêtre affichée par cette activité.
	 */
	protected abstract WDFenetre getFenetre();

	@Override
	protected void onCreate(Bundle etat)
	{
		super.onCreate(etat);
		// If the check fails, onCreate returns with m_fenetre still null, so onCreateOptionsMenu
		// and onDestroy skip the window.
		if (!WDAbstractLanceur.verifierProjet(this))
		{
			return;
		}
		m_fenetre = getFenetre();
		m_fenetre.ouvrir(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		if (m_fenetre != null)
		{
			m_fenetre.creerMenu(menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The window sees the item first; the superclass handles it only when selectionMenu
		// returns false.
		return m_fenetre.selectionMenu(item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy()
	{
		if (m_fenetre != null)
		{
			// The window is notified before super.onDestroy runs.
			m_fenetre.onActiviteDetruite(this);
		}
		super.onDestroy();
	}
}
