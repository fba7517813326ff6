package fr.pcsoft.wdjava.api;

import java.lang.reflect.Method;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Fonctions de la machine virtuelle : erreurs, rafraîchissement, multitâche.
 */
public final class WDAPIVM
{
	/**
	 * Condition de fin d'une attente qui traite les messages.
	 */
	public interface Condition
	{
		boolean estRemplie();
	}

	private WDAPIVM()
	{
	}

	/**
	 * ErreurInfo : message de la dernière erreur.
	 */
	public static WDObjet erreurInfo(int information)
	{
		return new WDChaineU(WDErreurManager.getMessage());
	}

	public static WDObjet erreurInfo()
	{
		return erreurInfo(0);
	}

	/**
	 * DemandeMiseAJourUI : redessine la fenêtre active.
	 */
	public static void demandeMiseAJourUI()
	{
		WDFenetre fenetre = WDFenetre.getFenetreActive();
		if (fenetre != null && fenetre.getActivite() != null)
		{
			fenetre.getActivite().getWindow().getDecorView().invalidate();
		}
	}

	/**
	 * Multitache : une valeur positive attend ce nombre de centièmes de seconde, une valeur
	 * négative traite les messages en attente sans bloquer.
	 */
	public static void multitache(WDObjet duree)
	{
		int centiemes = duree.getInt();
		if (centiemes < 0)
		{
			final MessageQueue file = Looper.myQueue();
			traiterMessages(new Condition()
			{
				@Override
				public boolean estRemplie()
				{
					return file.isIdle();
				}
			});
			return;
		}
		try
		{
			Thread.sleep(centiemes * 10L);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Traite les messages du thread (qui doit avoir un Looper) jusqu'à ce que la condition soit
	 * remplie : c'est ainsi qu'une boîte de dialogue attend la réponse de l'utilisateur.
	 */
	public static void traiterMessages(Condition fin)
	{
		try
		{
			Method suivant = MessageQueue.class.getDeclaredMethod("next");
			suivant.setAccessible(true);
			MessageQueue file = Looper.myQueue();
			while (!fin.estRemplie())
			{
				Message message = (Message) suivant.invoke(file);
				if (message == null)
				{
					return;
				}
				if (message.getTarget() != null)
				{
					message.getTarget().dispatchMessage(message);
				}
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new WDException("Impossible de traiter les messages : " + e);
		}
	}
}
