package fr.pcsoft.wdjava.core.erreur;

/**
 * Erreur non fatale (traitée par CAS ERREUR dans le code généré).
 */
public class WDErreurNonFatale extends WDException
{
	private final String m_detail;

	public WDErreurNonFatale(String message)
	{
		this(message, "");
	}

	/**
	 * @param detail détail de l'erreur (réponse du serveur ...).
	 */
	public WDErreurNonFatale(String message, String detail)
	{
		super(message);
		m_detail = detail == null ? "" : detail;
	}

	public String getDetail()
	{
		return m_detail;
	}
}
