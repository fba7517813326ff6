package fr.pcsoft.wdjava.core.erreur;

/**
 * Erreur qui porte un code (même rôle que core.exception.WDCodedException).
 */
public class WDCodedException extends fr.pcsoft.wdjava.core.exception.WDCodedException
{
	public WDCodedException(String message)
	{
		super(message);
	}

	public WDCodedException(String message, String id)
	{
		super(message, id);
	}
}
