package fr.pcsoft.wdjava.xml;

/**
 * Document XML illisible (introuvable ou mal formé).
 */
public class XmlException extends Exception
{
	/** Le document n'a pas pu être lu. */
	public static final int ERREUR_LECTURE = 1;
	/** Le document n'est pas du XML bien formé. */
	public static final int ERREUR_FORMAT = 2;

	private final int m_code;

	public XmlException(String message, int code)
	{
		super(message);
		m_code = code;
	}

	public int getErrorCode()
	{
		return m_code;
	}
}
