package fr.pcsoft.wdjava.jni;

/**
 * Erreur du moteur de données natif.
 */
public class WDJNIException extends Exception
{
	public WDJNIException(String message)
	{
		super(message);
	}
}
