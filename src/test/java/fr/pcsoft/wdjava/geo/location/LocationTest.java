/*
 * Checks LocationService, LocationRequestTask, GeoCleanupTask and ProximityReceiver under
 * Robolectric, with TestProcs recording every procedure call. Because the location manager is
 * looked up under an empty service name, each tested entry point that needs it throws
 * NullPointerException and no procedure runs; the request task still reports its failure to its
 * callback first. The proximity test fills the service's alert list by hand and calls the
 * receiver's onReceive directly.
 */
package fr.pcsoft.wdjava.geo.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;

import java.util.LinkedList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.beacon.TestProcs;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDProcedure;
import fr.pcsoft.wdjava.core.poo.WDErrorInstance;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
	private Application app;
	private LocationService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		TestProcs.install(app);
		// The same service object is handed to the request task and the receiver built in the
		// tests below.
		service = LocationService.getInstance();
	}

	@Test
	public void locationJobsHaveNoLocationManagerUnderTheHiddenServiceName() {
		// getSystemService("") gives no LocationManager: every job stops on it
		WDProcedure proc = new WDProcedure("deux");
		assertThrows(NullPointerException.class, () -> service.selectProvider(4, 2 | 32));
		assertThrows(NullPointerException.class, service::getProviderName);
		assertThrows(NullPointerException.class, service::getStatus);
		assertThrows(NullPointerException.class, () -> service.getCurrentPosition(100, "", proc));
		assertThrows(NullPointerException.class, service::getLastKnownPosition);
		assertThrows(NullPointerException.class, () -> service.watchPositionByInterval(proc, 100, 10.0));
		assertThrows(NullPointerException.class, () -> service.watchStatus(proc));
		assertThrows(NullPointerException.class, () -> service.addProximityAlert(proc, 53.0, -6.0, 50.0, -1));
		// the clean-up at application end stops on it as well
		assertThrows(NullPointerException.class, () -> new GeoCleanupTask().execute());
		// None of the failing calls reached a procedure.
		assertTrue(TestProcs.calls.isEmpty());
	}

	@Test
	public void positionRequestReportsItsFailureToTheProcedure() {
		LocationRequestTask request = new LocationRequestTask(service, app.getSystemService(LocationManager.class));
		// the provider is chosen through the missing LocationManager: the request fails at once
		assertThrows(NullPointerException.class, () -> request.executeAsync(WDCallback.create(new WDProcedure("deux"), -1, true)));
		// The callback first gets a WDErrorInstance, then 2; no listener is left registered with
		// the service after the failure.
		assertTrue(TestProcs.calls.get(0)[0] instanceof WDErrorInstance);
		assertEquals(2, TestProcs.calls.get(0)[1].getInt());
		assertTrue(service.listeners.isEmpty());
	}

	@Test
	public void proximityReceiverCallsItsProcedureAndRemovesTheAlertOnFalse() {
		// Registered with the filter from getIntentFilter, so the receiver can be looked up by the
		// action built from its id, as at the end.
		ProximityReceiver receiver = new ProximityReceiver(service, app, WDCallback.create(new WDProcedure("faux"), -1, true));
		app.registerReceiver(receiver, ProximityReceiver.getIntentFilter(receiver));
		// A fresh list makes this receiver the only alert, whatever earlier tests left in the
		// service.
		service.proximityAlerts = new LinkedList<>();
		service.proximityAlerts.add(receiver);

		// the "entering" extra is read under the hidden key "": the position always reads as outside
		receiver.onReceive(app, new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
		assertFalse(TestProcs.calls.get(0)[0].getBoolean());
		// The procedure receives the entering flag first, then the receiver's id.
		assertEquals(receiver.getReceiverId(), TestProcs.calls.get(0)[1].getInt());
		// the procedure returned false: the alert is gone
		assertTrue(service.proximityAlerts.isEmpty());
		// Removing the alert also unregisters the receiver: nothing answers the action built from
		// its id.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("" + receiver.getReceiverId())).isEmpty());
	}
}
