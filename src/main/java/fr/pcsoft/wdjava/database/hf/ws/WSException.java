package fr.pcsoft.wdjava.database.hf.ws;

/**
 * Erreur d'un appel de la base de données par web service.
 */
public class WSException extends Exception
{
	private final String m_detail;

	public WSException(String message)
	{
		this(message, null);
	}

	public WSException(String message, String detail)
	{
		super(message);
		m_detail = detail;
	}

	public String getDetail()
	{
		return m_detail;
	}
}
