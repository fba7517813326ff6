package fr.pcsoft.wdjava.print;

/**
 * Erreur d'impression : un message et, en détail, la cause système.
 */
public class PrintException extends Exception {

	private final String detail;

	public PrintException(final String pMessage, final String pDetail) {
		super(pMessage);
		detail = pDetail;
	}

	public PrintException(final String pMessage) {
		this(pMessage, null);
	}

	/**
	 * Retourne le détail de l'erreur (message de la cause), null s'il n'y en a pas.
	 */
	public String getDetail() {
		return detail;
	}
}
