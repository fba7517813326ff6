package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.exception.WDCodedException;

/**
 * Erreur d'une fonction multimédia (capture, galerie), avec son code (0 par défaut).
 */
public class MediaException extends WDCodedException
{
	private int m_code = 0;

	public MediaException(String message)
	{
		super(message);
	}

	public MediaException(String message, int code)
	{
		super(message);
		m_code = code;
	}

	/**
	 * @param detail détail de l'erreur (le message d'origine).
	 */
	public MediaException(String message, String detail)
	{
		super(message, detail);
	}

	@Override
	public int getErrorCode()
	{
		return m_code;
	}
}
