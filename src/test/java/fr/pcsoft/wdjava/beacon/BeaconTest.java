/*
 * Exercises beacon regions and the detection service plumbing, with each callback resolved by name
 * among the TestProcs procedures. setUp installs those procedures, which also clears
 * TestProcs.calls, and builds one region, so every test reads calls to see what a notification
 * passed. The detection tests set Beacon's global distance calculator before notifying, because
 * only beacons with a known distance reach the procedure. The service tests write the static
 * fields of WDBeaconManager, connectionTask and regions, and read detectionService.
 */
package fr.pcsoft.wdjava.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.distance.CurveFittedDistanceCalculator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDProcedure;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

@RunWith(RobolectricTestRunner.class)
public class BeaconTest {
	private Application app;
	private BeaconRegion region;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		TestProcs.install(app);
		// The first argument becomes the unique id, which the serialised copy keeps and the
		// detection receiver looks up; the last argument is the name passed to procedures.
		region = new BeaconRegion("court1", Identifier.parse("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6"),
				Identifier.fromInt(1), Identifier.fromInt(2), "Court 1");
	}

	private static WDCallback proc(String name) {
		return WDCallback.create(new WDProcedure(name), -1, true);
	}

	/**
	 * Every beacon gets a tx power of -59, so only the RSSI differs; an RSSI of 0 yields no known
	 * distance here, while -65 and -70 do.
	 */
	private static WDBeaconInfoDetection info(int rssi) {
		return new WDBeaconInfoDetection(new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6")
				.setRssi(rssi).setTxPower(-59).build());
	}

	@Test
	public void regionNotifiesEnterAndExitToItsProcedure() throws Exception {
		region.setCallback(proc("deux"));
		// Enter sends (name, 1) and exit sends (name, 0) to the same two-parameter procedure, as
		// the checks below show.
		region.notifyEnter();
		region.notifyExit();
		assertEquals(2, TestProcs.calls.size());
		assertEquals("Court 1", TestProcs.calls.get(0)[0].getString());
		assertEquals(1, TestProcs.calls.get(0)[1].getInt());
		assertEquals(0, TestProcs.calls.get(1)[1].getInt());

		// After reset the name is empty and no callback remains, so notifyExit throws
		// MissingCallbackException instead of calling anything.
		region.reset();
		assertEquals("", region.getName());
		assertThrows(MissingCallbackException.class, region::notifyExit);
	}

	@Test
	public void detectionPassesOnlyBeaconsAtAKnownDistance() {
		Beacon.setDistanceCalculator(new CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992));
		// A mutable list is needed because notifyDetection removes the beacons without a known
		// distance from the list it is given; here one of the two is removed.
		List<WDBeaconInfoDetection> infos = new ArrayList<>(List.of(info(-65), info(0)));
		region.setCallback(proc("un"));
		region.notifyDetection(infos);
		assertEquals(1, infos.size());
		assertEquals(1, ((WDTableauSimple) TestProcs.calls.get(0)[0]).getNbElementTotal());

		// a procedure without parameters is called without the table; nothing is called when no distance is known
		region.setCallback(proc("aucun"));
		region.notifyDetection(infos);
		region.notifyDetection(new ArrayList<>(List.of(info(0))));
		// Only two calls: one from "un" with the table, one from "aucun" with no arguments; the
		// list holding only info(0) calls nothing.
		assertEquals(2, TestProcs.calls.size());
		assertEquals(0, TestProcs.calls.get(1).length);
	}

	@Test
	public void serialisedRegionKeepsItsNameAndFindsItsProcedureAgain() throws Exception {
		region.setCallback(proc("un"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(region);
		}
		BeaconRegion copy = (BeaconRegion) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("Court 1", copy.getName());
		assertEquals("court1", copy.getUniqueId());

		// ranging results reach the procedure rebuilt from its name
		Beacon.setDistanceCalculator(new CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992));
		copy.notifyDetection(new ArrayList<>(List.of(info(-70))));
		// Exactly one call, made by the copy; the original region was never notified in this test.
		assertEquals(1, TestProcs.calls.size());
	}

	@Test
	public void allocatorsCreateEmptyBeaconValues() {
		BeaconGroupAllocator groups = new BeaconGroupAllocator();
		BeaconInfoAllocator infos = new BeaconInfoAllocator();
		// The group allocator gives an empty string value, and the info allocator a detection
		// whose negative distance marks it as unknown.
		assertEquals("", groups.creerInstance().getString());
		assertTrue(((WDBeaconInfoDetection) infos.creerInstance()).getDistance() < 0);
		assertEquals(111, groups.getTypeWL());
		assertEquals(WDBeaconInfoDetection.class, infos.getClasseWD());
		assertTrue(new BeaconGroupFactory().create() instanceof WDBeaconGroupe);
		assertTrue(new BeaconInfoFactory().create().getDistance() < 0);
	}

	@Test
	public void beaconErrorsCarryTheirCode() {
		// A code given to the constructor is kept; the title-and-message form leaves the code at
		// 0.
		assertEquals(12, new BeaconException(12, "m").getErrorCode());
		assertEquals(0, new BeaconException("title", "m").getErrorCode());
		assertEquals("m", new BeaconException("m").getMessage());
	}

	@Test
	public void connectionGivesTheDetectionServiceUntilItDisconnects() {
		WDBeaconManager.BeaconDetectionService service = Robolectric.setupService(WDBeaconManager.BeaconDetectionService.class);
		// The bind is routed to the service's own binder, so the connection receives this
		// instance.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, WDBeaconManager.BeaconDetectionService.class), service.onBind(null));
		BeaconServiceConnection connection = new BeaconServiceConnection();
		WDBeaconManager.connectionTask = connection;
		// Waits for the connection; on connecting, the manager stores the service and clears
		// connectionTask, which is set just before so that the clearing can be seen.
		connection.executeAndWait();
		assertSame(service, WDBeaconManager.detectionService);
		assertNull(WDBeaconManager.connectionTask);

		// Disconnection clears the manager's detectionService.
		connection.onServiceDisconnected(null);
		assertNull(WDBeaconManager.detectionService);
	}

	@Test
	public void detectionReceiverCannotReadTheHiddenExtrasAndUnregisters() {
		WDBeaconManager.BeaconDetectionService service = Robolectric.setupService(WDBeaconManager.BeaconDetectionService.class);
		region.setCallback(proc("deux"));
		WDBeaconManager.regions = new HashMap<>();
		// Keyed by the region's unique id, the key the receiver would look the region up by.
		WDBeaconManager.regions.put("court1", region);
		DetectionReceiver receiver = new DetectionReceiver(service);
		app.registerReceiver(receiver, new IntentFilter("detection"));

		// region id and event share the hidden key "": the event reads as -1 and nothing is notified
		receiver.onReceive(app, new Intent("detection").putExtra("", "court1"));
		assertTrue(TestProcs.calls.isEmpty());
		// The receiver unregisters itself after one onReceive even though nothing was notified.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("detection")).isEmpty());
	}

	@Test
	public void restartAlarmNeedsTheHiddenAlarmService() {
		// A service created by Robolectric gives BeaconAlarmTask a live context; the failure comes
		// only from the alarm lookup.
		WDBeaconManager.BeaconDetectionService service = Robolectric.setupService(WDBeaconManager.BeaconDetectionService.class);
		// the service name is hidden (""): no AlarmManager, so the alarm cannot be set
		assertThrows(NullPointerException.class, () -> new BeaconAlarmTask(service).execute());
	}
}
