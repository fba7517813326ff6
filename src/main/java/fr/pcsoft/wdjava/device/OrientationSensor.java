package fr.pcsoft.wdjava.device;

import android.hardware.SensorEventListener;

/**
 * Écoute du capteur d'orientation en cours.
 */
final class OrientationSensor {

	/**
	 * Écouteur inscrit auprès du capteur, null s'il n'y en a pas.
	 */
	static SensorEventListener sensorListener = null;

	private OrientationSensor() {
	}
}
