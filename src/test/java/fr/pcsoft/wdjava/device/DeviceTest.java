/*
 * Drives BatteryMonitor, FingerprintAuth and OrientationListener under Robolectric shadows,
 * calling them directly and feeding them system broadcasts and sensor events. setUp installs
 * TestProcs, whose calls list records each project procedure the code runs; the fingerprint test
 * reads it. tearDown restores BatteryMonitor with true and both flags, so a standby setting made
 * by one test does not carry into the next.
 */
package fr.pcsoft.wdjava.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import fr.pcsoft.wdjava.beacon.TestProcs;
import fr.pcsoft.wdjava.core.WDProcedure;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		TestProcs.install(app);
	}

	@After
	public void tearDown() {
		BatteryMonitor.configure(true, BatteryMonitor.FLAG_WAKE | BatteryMonitor.FLAG_SCREEN);
	}

	/**
	 * Sets what the shadow BatteryManager reports; isPowerConnected reads it.
	 */
	private void charging(boolean charging) {
		shadowOf(app.getSystemService(BatteryManager.class)).setIsCharging(charging);
	}

	@Test
	public void batteryLevelAndChargingReadTheHiddenStickyBroadcast() throws Exception {
		// the battery broadcast's action is hidden (""): no such sticky broadcast exists
		assertThrows(NullPointerException.class, BatteryMonitor::getBatteryLevel);
		assertThrows(NullPointerException.class, BatteryMonitor::isCharging);

		// with one under "", level and scale share the hidden key: always 100%
		app.sendStickyBroadcast(new Intent("").putExtra("", 57));
		// 57 is stored under the one shared key, so level and scale are both 57 and 57/57 gives
		// 100.
		assertEquals(100, BatteryMonitor.getBatteryLevel());
		// 57 is not the charging status, so isCharging stays false until that constant is sent.
		assertFalse(BatteryMonitor.isCharging());
		// the status is read under the same key: charging
		app.sendStickyBroadcast(new Intent("").putExtra("", BatteryManager.BATTERY_STATUS_CHARGING));
		assertTrue(BatteryMonitor.isCharging());
	}

	@Test
	public void powerStateComesFromTheBatteryManager() {
		charging(true);
		assertTrue(BatteryMonitor.isPowerConnected(app));
		charging(false);
		assertFalse(BatteryMonitor.isPowerConnected(app));
	}

	@Test
	public void standbyFollowsThePowerStateWhenTheTwoSettingsDiffer() {
		WDApplicationManager manager = WDApplicationManager.getInstance();
		charging(true);
		// While charging, this configuration leaves standby off; the plugged and on-battery
		// settings differ, so a receiver stays registered.
		BatteryMonitor.configure(false, BatteryMonitor.FLAG_WAKE);
		assertFalse(manager.isVeilleActive());

		// unplugged: the receiver applies the on-battery setting
		charging(false);
		app.sendBroadcast(new Intent(""));
		// The broadcast reaches the receiver only once the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manager.isVeilleActive());

		// FLAG_SCREEN sets the on-battery setting: both settings now agree and the receiver goes
		BatteryMonitor.configure(false, BatteryMonitor.FLAG_SCREEN);
		assertFalse(manager.isVeilleActive());
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("")).isEmpty());
	}

	@Test
	public void fingerprintWithoutTheHiddenServiceAnswersNoFingerprint() {
		// The answer is posted to the main looper, so calls is only filled after idle; its first
		// call holds 2 and an empty message.
		FingerprintAuth.getInstance().authenticate(new WDProcedure("deux"), "Place your finger", "Password");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, TestProcs.calls.get(0)[0].getInt());
		assertEquals("", TestProcs.calls.get(0)[1].getString());
	}

	@Test
	public void orientationGivesTheFirstMeasureOnItsAxisThenStops() {
		SensorManager sensors = app.getSystemService(SensorManager.class);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		// Adding the sensor to the shadow manager lets executeAsync register
		// OrientationSensor.sensorListener on it.
		shadowOf(sensors).addSensor(sensor);
		// Axis 1 picks the second value of an event: from 90, -12.5 and 3 the result is -12.5.
		OrientationListener orientation = new OrientationListener(1, sensors);
		orientation.executeAsync(null);
		assertTrue(shadowOf(sensors).hasListener(OrientationSensor.sensorListener, sensor));

		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(sensor, new float[] {90f, -12.5f, 3f}).build());
		assertEquals(-12.5f, orientation.getResult());
		// After the first event the static listener is cleared and unregistered, as the empty
		// listener list below shows.
		assertNull(OrientationSensor.sensorListener);
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}
}
