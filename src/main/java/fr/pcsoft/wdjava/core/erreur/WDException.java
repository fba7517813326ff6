package fr.pcsoft.wdjava.core.erreur;

/**
 * Erreur du runtime interceptée par les blocs CAS EXCEPTION du code généré.
 */
public class WDException extends RuntimeException
{
	public WDException(String message)
	{
		super(message);
		WDErreurManager.setMessage(message);
	}

	/**
	 * Fin du traitement de l'exception courante : son message est oublié.
	 */
	public static void reset()
	{
		WDErreurManager.setMessage("");
	}
}
