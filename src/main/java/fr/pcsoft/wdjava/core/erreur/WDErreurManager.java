package fr.pcsoft.wdjava.core.erreur;

import android.util.Log;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Dernière erreur : ErreurDetectee et le message que rend ErreurInfo.
 */
public final class WDErreurManager
{
	private static String ms_message = "";

	private WDErreurManager()
	{
	}

	/**
	 * Un appel qui peut échouer commence : ErreurDetectee repasse à faux.
	 */
	public static void debutAppel()
	{
		WDObjet.ErreurDetectee.setValeur(false);
	}

	/**
	 * L'appel a échoué sans lever d'exception : ErreurDetectee passe à vrai.
	 */
	public static void erreurNonFatale(String message)
	{
		setMessage(message);
		WDObjet.ErreurDetectee.setValeur(true);
	}

	static synchronized void setMessage(String message)
	{
		ms_message = message == null ? "" : message;
	}

	public static synchronized String getMessage()
	{
		return ms_message;
	}

	/**
	 * Erreur fatale : le traitement en cours s'arrête (WDException).
	 */
	public static void raiseError(String message)
	{
		throw new WDException(message);
	}

	/**
	 * Erreur fatale de code donné ; les parties du message sont mises bout à bout, une par ligne.
	 */
	public static void raiseError(int code, String[] parties)
	{
		StringBuilder message = new StringBuilder();
		for (String partie : parties)
		{
			if (partie != null && !partie.isEmpty())
			{
				message.append(message.length() > 0 ? "\n" : "").append(partie);
			}
		}
		throw new WDException(message + (code != 0 ? (message.length() > 0 ? " " : "") + "(erreur " + code + ")" : ""));
	}

	/**
	 * Même rôle que raiseError(String).
	 */
	public static void signalError(String message)
	{
		raiseError(message);
	}

	/**
	 * Erreur interceptée d'une fonction du runtime : devient l'erreur fatale du traitement en cours.
	 */
	public static void handleError(fr.pcsoft.wdjava.core.exception.WDErreurException erreur)
	{
		raiseError(erreur.getMessage());
	}

	/**
	 * Signale une erreur sans arrêter le traitement : ErreurDetectee passe à vrai et ErreurInfo
	 * rend le message.
	 */
	public static void reportError(String message)
	{
		Log.w("WDErreurManager", message);
		erreurNonFatale(message);
	}
}
