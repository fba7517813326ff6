package fr.pcsoft.wdjava.core.application;

/**
 * L'application ne peut pas servir l'appel (elle n'est pas lancée ou s'arrête).
 */
public class ApplicationException extends Exception
{
	public ApplicationException(String message)
	{
		super(message);
	}
}
