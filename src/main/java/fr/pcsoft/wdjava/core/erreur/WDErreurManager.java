package fr.pcsoft.wdjava.core.erreur;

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
}
