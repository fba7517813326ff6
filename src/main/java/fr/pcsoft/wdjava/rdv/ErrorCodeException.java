package fr.pcsoft.wdjava.rdv;

import fr.pcsoft.wdjava.core.erreur.WDCodedException;

/**
 * Exception spécifique à l'utilisation des agendas/rendez-vous,
 * avec un code d'erreur associé.
 *
 */
public class ErrorCodeException
	extends WDCodedException
{
	private int errorCode = 0;

	public ErrorCodeException( String message )
	{
		super( message );
	}

	public ErrorCodeException( String message , String id )
	{
		super( message , id );
	}

	public ErrorCodeException( int nErrorCode , String message )
	{
		super( message );
		this.errorCode = nErrorCode;
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.core.erreur.WDCodedException#getErrorCode()
	 */
	@Override
	public int getErrorCode()
	{
		return errorCode;
	}
}
