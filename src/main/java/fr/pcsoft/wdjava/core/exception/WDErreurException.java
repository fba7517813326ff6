package fr.pcsoft.wdjava.core.exception;

/**
 * Erreur d'une fonction du runtime, à traiter par WDErreurManager.handleError.
 */
public class WDErreurException extends Exception
{
	public WDErreurException(String message)
	{
		super(message);
	}
}
