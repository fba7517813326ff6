/*
 * Background task that builds an OrientationSensorListener, publishes it through the static
 * OrientationSensor.sensorListener field and registers it on the default orientation sensor. The
 * rotation passed in is kept in nAxe for the listener to read.
 */
package fr.pcsoft.wdjava.device;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.utils.DeviceModel;
import fr.pcsoft.wdjava.core.utils.DeviceUtils;
import fr.pcsoft.wdjava.core.utils.WDAsyncTask;
import fr.pcsoft.wdjava.core.version.AndroidVersion;

final class OrientationListener extends WDAsyncTask {
	final int 		  nAxe;
	final SensorManager capteurOrientation;

	OrientationListener(final int rotation,final SensorManager sensorManager) {
		super();
		this.nAxe = rotation;
		this.capteurOrientation = sensorManager;
	}

	@Override
	protected void startListening() {
		OrientationSensor.sensorListener = new OrientationSensorListener(this);
		// A Nexus 5 on Marshmallow or later gets SENSOR_DELAY_GAME; every other device gets
		// SENSOR_DELAY_FASTEST.
		boolean fastOrientation = DeviceUtils.isDevice(DeviceModel.NEXUS_5) && DeviceUtils.isApiLevelAtLeast(AndroidVersion.MARSHMALLOW);
		int sensorDelay = fastOrientation ? SensorManager.SENSOR_DELAY_GAME : SensorManager.SENSOR_DELAY_FASTEST;
		capteurOrientation
				.registerListener(OrientationSensor.sensorListener,capteurOrientation.getDefaultSensor(Sensor.TYPE_ORIENTATION),sensorDelay);
	}
}
