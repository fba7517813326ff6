package fr.pcsoft.wdjava.device;

/**
 * Erreur de lecture d'une information de l'appareil.
 */
public class DeviceException extends Exception {

	public DeviceException(String message) {
		super(message);
	}
}
