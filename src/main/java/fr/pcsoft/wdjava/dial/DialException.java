package fr.pcsoft.wdjava.dial;

/**
 * Echec de la composition d'un numéro de téléphone.
 */
public class DialException extends Exception {

	private final int errorCode;

	public DialException(final int pErrorCode, final String pMessage) {
		super(pMessage);
		errorCode = pErrorCode;
	}

	public DialException(final String pMessage) {
		this(0, pMessage);
	}

	/**
	 * Code de l'erreur (690046 : permission refusée), 0 sinon.
	 */
	public int getErrorCode() {
		return errorCode;
	}
}
