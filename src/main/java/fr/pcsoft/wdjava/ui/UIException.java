package fr.pcsoft.wdjava.ui;

import fr.pcsoft.wdjava.core.exception.WDCodedException;

/**
 * Erreur d'un traitement d'interface (dessin, image ...), avec son code (0 par défaut).
 */
public class UIException extends WDCodedException
{
	private final int m_code;

	public UIException(String message, int code)
	{
		super(message);
		m_code = code;
	}

	@Override
	public int getErrorCode()
	{
		return m_code;
	}
}
