package fr.pcsoft.wdjava.core.exception;

/**
 * Erreur qui porte un code (0 par défaut) et un identifiant ou titre.
 */
public class WDCodedException extends Exception
{
	private final String m_id;

	public WDCodedException(String message)
	{
		this(message, null);
	}

	/**
	 * @param id identifiant ou titre de l'erreur.
	 */
	public WDCodedException(String message, String id)
	{
		super(message);
		m_id = id;
	}

	/**
	 * Code de l'erreur (0 : aucun).
	 */
	public int getErrorCode()
	{
		return 0;
	}

	/**
	 * Identifiant ou titre donné à la création, null s'il n'y en a pas.
	 */
	public String getId()
	{
		return m_id;
	}
}
