package fr.pcsoft.wdjava.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Donne à la lecture d'orientation la première mesure du capteur sur son axe (0 azimut, 1 tangage,
 * 2 roulis, en degrés), puis arrête l'écoute.
 */
final class OrientationSensorListener implements SensorEventListener {
	private final OrientationListener task;

	OrientationSensorListener(OrientationListener task) {
		this.task = task;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		task.capteurOrientation.unregisterListener(this);
		OrientationSensor.sensorListener = null;
		task.setResult(event.values[task.nAxe]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
