package fr.pcsoft.wdjava.file;

/**
 * Erreur sur un fichier, avec son code.
 */
public class FileException extends Exception
{
	private final int m_code;

	public FileException(int code, String message)
	{
		super(message);
		m_code = code;
	}

	public int getErrorCode()
	{
		return m_code;
	}

	/**
	 * Détail de l'erreur : son code.
	 */
	public String getDetail()
	{
		return "Code d'erreur : " + m_code;
	}
}
