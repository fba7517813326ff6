package fr.pcsoft.wdjava.ws;

/**
 * Erreur de lecture de la description d'un web service, avec le code d'erreur à signaler.
 */
public class WsException extends Exception
{
	private final int m_code;

	public WsException(String message)
	{
		this(message, 0);
	}

	public WsException(String message, int code)
	{
		super(message);
		m_code = code;
	}

	public int getErrorCode()
	{
		return m_code;
	}
}
