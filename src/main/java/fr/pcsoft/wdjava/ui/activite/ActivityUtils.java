package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Accès à l'activité courante : celle de la fenêtre au premier plan.
 */
public final class ActivityUtils
{
	private ActivityUtils()
	{
	}

	/**
	 * Activité de la fenêtre au premier plan, null si aucune fenêtre n'est ouverte.
	 */
	public static Activity getCurrentActivity()
	{
		WDFenetre fenetre = WDFenetre.getFenetreActive();
		return fenetre == null ? null : fenetre.getActivite();
	}

	/**
	 * Activité courante, sinon le contexte de l'application.
	 */
	public static Context getContext()
	{
		Activity activite = getCurrentActivity();
		return activite != null ? activite : WDApplicationManager.getInstance().getContext();
	}

	/**
	 * Lance une activité depuis l'activité courante (depuis l'application, dans une nouvelle tâche,
	 * si aucune fenêtre n'est ouverte).
	 */
	public static void startActivity(Intent intent, Bundle options)
	{
		Activity activite = getCurrentActivity();
		if (activite != null)
		{
			activite.startActivity(intent, options);
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		WDApplicationManager.getInstance().getContext().startActivity(intent, options);
	}
}
