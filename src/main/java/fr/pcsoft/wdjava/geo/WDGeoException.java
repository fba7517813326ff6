package fr.pcsoft.wdjava.geo;

import fr.pcsoft.wdjava.core.exception.WDCodedException;

/**
 * Erreur du service de localisation, avec son code d'erreur (0 par défaut).
 */
public class WDGeoException extends WDCodedException {
	private int code = 0;

	public WDGeoException(String message) {
		super(message);
	}

	public WDGeoException(int code, String message) {
		super(message);
		this.code = code;
	}

	@Override
	public int getErrorCode() {
		return code;
	}
}
