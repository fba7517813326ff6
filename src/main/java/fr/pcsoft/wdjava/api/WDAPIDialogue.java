/*
 * Shows the runtime's dialog boxes: error and info alerts that do not wait, and a yes/no question
 * that blocks until it is answered. A title set with setTitreSuivant is used by the next dialog
 * only; otherwise the project name is used. afficher builds its alert on the main thread, posting
 * it there when called from another thread. ouiNon shows its dialog, then dispatches the current
 * thread's messages through WDAPIVM.traiterMessages until a button click stores the answer.
 */
package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAbstractLanceur;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Boîtes de dialogue : Erreur, Info, OuiNon.
 */
public final class WDAPIDialogue
{
	/**
	 * Pending one-shot title, shared across threads and guarded by the class lock that
	 * setTitreSuivant and prendreTitre both hold.
	 */
	private static String ms_titreSuivant;

	private WDAPIDialogue()
	{
	}

	/**
	 * Titre de la prochaine boîte de dialogue seulement.
	 */
	public static synchronized void setTitreSuivant(String titre)
	{
		ms_titreSuivant = titre;
	}

	private static synchronized String prendreTitre()
	{
		// Reading and clearing under the same lock makes the title apply once: after
		// setTitreSuivant("A"), erreur shows "A" and a following info shows the project name.
		String titre = ms_titreSuivant;
		ms_titreSuivant = null;
		// With no project loaded, the title stays null and the dialog has none.
		if (titre == null && WDApplicationManager.getInstance().getProjet() != null)
		{
			titre = WDApplicationManager.getInstance().getProjet().getNomProjet();
		}
		return titre;
	}

	public static void erreur(String message)
	{
		afficher(message, android.R.drawable.ic_dialog_alert);
	}

	public static void info(String message)
	{
		afficher(message, android.R.drawable.ic_dialog_info);
	}

	/**
	 * Affiche le message sans attendre ; depuis une tâche de fond, il est affiché par le thread
	 * principal.
	 */
	private static void afficher(final String message, final int icone)
	{
		// The title is taken on the calling thread before posting, so it is used up even if no
		// activity is found later.
		final String titre = prendreTitre();
		Runnable affichage = new Runnable()
		{
			@Override
			public void run()
			{
				Activity activite = getActivite();
				// Without a live activity the message is dropped without any error.
				if (activite != null)
				{
					new AlertDialog.Builder(activite).setTitle(titre).setIcon(icone).setMessage(message).setPositiveButton(android.R.string.ok, null).setCancelable(false).show();
				}
			}
		};
		// Off the main thread, the call returns before the alert appears.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			affichage.run();
		}
		else
		{
			new Handler(Looper.getMainLooper()).post(affichage);
		}
	}

	/**
	 * OuiNon : 1 pour Oui, 0 pour Non ; attend la réponse de l'utilisateur.
	 */
	public static WDObjet ouiNon(String message)
	{
		return ouiNon(new WDEntier4(1), new String[] { message });
	}

	/**
	 * @param boutonDefaut bouton par défaut (1 Oui, 0 Non).
	 * @param lignes lignes du message.
	 */
	public static WDObjet ouiNon(WDObjet boutonDefaut, String[] lignes)
	{
		// -1 means no answer yet; a one-cell array lets the anonymous listener write the result.
		final int[] reponse = { -1 };
		Activity activite = getActivite();
		// With no usable activity the answer is 0, as for No, and the pending title is left for
		// the next dialog.
		if (activite == null)
		{
			return new WDEntier4(0);
		}
		DialogInterface.OnClickListener ecouteur = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogue, int bouton)
			{
				// The Yes button gives 1, and any other button gives 0.
				reponse[0] = bouton == DialogInterface.BUTTON_POSITIVE ? 1 : 0;
			}
		};
		new AlertDialog.Builder(activite).setTitle(prendreTitre()).setIcon(android.R.drawable.ic_dialog_info).setMessage(String.join("\n", lignes)).setPositiveButton(android.R.string.yes, ecouteur).setNegativeButton(android.R.string.no, ecouteur).setCancelable(false).show();
		// Blocks here while dispatching this thread's messages, so the click can be delivered; the
		// dialog cannot be cancelled, so only a button ends the wait.
		WDAPIVM.traiterMessages(new WDAPIVM.Condition()
		{
			@Override
			public boolean estRemplie()
			{
				return reponse[0] >= 0;
			}
		});
		// If the queue stops before any click, the answer is still -1.
		return new WDEntier4(reponse[0]);
	}

	private static Activity getActivite()
	{
		WDFenetre fenetre = WDFenetre.getFenetreActive();
		// The active window's activity is used first, then the running launcher; a finishing
		// activity counts as none.
		Activity activite = fenetre == null ? WDAbstractLanceur.getLanceurEnCours() : fenetre.getActivite();
		return activite == null || activite.isFinishing() ? null : activite;
	}
}
