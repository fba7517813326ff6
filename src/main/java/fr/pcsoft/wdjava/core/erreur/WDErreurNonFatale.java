package fr.pcsoft.wdjava.core.erreur;

/**
 * Erreur non fatale (traitée par CAS ERREUR dans le code généré).
 */
public class WDErreurNonFatale extends WDException
{
	public WDErreurNonFatale(String message)
	{
		super(message);
	}
}
