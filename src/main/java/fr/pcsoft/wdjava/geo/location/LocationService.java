/*
 * Wraps the Android LocationManager as a single shared service that picks a location provider,
 * answers one-off position and capability queries, and forwards position and provider-status
 * events to scripted callbacks. The service registers itself as the one LocationListener for both
 * position and status watching, so the positionCallback and statusCallback fields decide when that
 * registration is dropped. The provider name and manager are resolved lazily and cached until
 * reset() clears them. Proximity alerts are kept as receivers in a list and are looked up by id
 * for removal. Most public methods first call ensureActive() and are synchronized on the instance.
 */
package fr.pcsoft.wdjava.geo.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import fr.pcsoft.wdjava.core.CallbackSource;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationException;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.debug.DebugLogger;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resources.messages.MessageFormatter;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.StringHelper;
import fr.pcsoft.wdjava.core.utils.ThreadHelper;
import fr.pcsoft.wdjava.core.utils.WDAsyncTask;
import fr.pcsoft.wdjava.geo.WDGeoException;
import fr.pcsoft.wdjava.geo.WDGeoPosition;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LocationService implements LocationListener {
	private static final int MODE_DEFAULT = 0;
	private static final int MODE_ANY = 3;
	private static final int MODE_ENABLED = 1;
	private static final int MODE_DISABLED = 2;
	/**
	 * Texts are unmasked once at class load by passing each through toChars then xorDecode, and
	 * are then used by index throughout, so reordering entries changes which text each method
	 * uses.
	 */
	private static final String[] STRINGS = { xorDecode(toChars("")),
			xorDecode(toChars("")), xorDecode(toChars("")),
			xorDecode(toChars("")), xorDecode(toChars("")),
			xorDecode(toChars("")), xorDecode(toChars("")),
			xorDecode(toChars("")), xorDecode(toChars("")),
			xorDecode(toChars("")), xorDecode(toChars("")) };
	static LocationService instance = null;
	static int sequence = 1;
	private String providerName = "";
	LocationManager locationManager = null;
	private WDCallback positionCallback = null;
	private WDCallback statusCallback = null;
	LinkedList<ProximityReceiver> proximityAlerts = null;
	/**
	 * reset() unregisters every listener in this list from the manager and then empties it.
	 */
	List<LocationListener> listeners = new LinkedList<LocationListener>();

	static {
		// Registers a GeoCleanupTask with the application manager when the class loads, before any
		// instance exists.
		WDApplicationManager.getInstance().addListener(new GeoCleanupTask());
	}

	// Reverses the XOR masking of the string table (rolling five-value key).
	private static String xorDecode(char[] cs) {
		int length = cs.length;
		for (int index = 0; length > index; index++) {
			char c = cs[index];
			// Position modulo 5 picks the key, so indexes 0..4 use 72, 99, 125, 40, 11 and index 5
			// starts again at 72.
			int keyIndex = index % 5;
			cs[index] = (char) (c ^ (keyIndex != 0 ? (keyIndex != 1 ? (keyIndex != 2
					? (keyIndex != 3 ? 11 : 40) : 125) : 99) : 72));
		}
		// Interning lets equal decoded texts share one String instance.
		return new String(cs).intern();
	}

	private static char[] toChars(String string) {
		char[] cs = string.toCharArray();
		// Only one-character input gets its first char pre-XORed with 0xb; longer or empty input
		// is returned as is.
		if (cs.length == 1)
			cs[0] ^= 0xb;
		return cs;
	}

	private LocationManager getLocationManager(boolean checkEnabled)
			throws WDGeoException {
		// Fetched once and cached; reset() nulls it so the next call fetches the system service
		// again.
		if (locationManager == null)
			locationManager = (LocationManager) WDApplicationManager
					.getInstance().getSystemService(STRINGS[4]);
		// With checkEnabled the call also resolves the provider name, which may run provider
		// selection, and fails with a message naming that provider if it is disabled.
		if (checkEnabled) {
			String provider = getProviderName();
			if (!locationManager.isProviderEnabled(provider))
				throw new WDGeoException(MessageFormatter.format(STRINGS[5], provider));
		}
		return locationManager;
	}

	public LocationProvider getProvider() throws WDGeoException {
		ensureActive();
		return getLocationManager(true).getProvider(getProviderName());
	}

	public synchronized String getProviderName() {
		// An empty or null cached name triggers selection; 33 is 32 plus 1, asking for low power
		// and coarse accuracy.
		if (providerName == null || providerName.equals("")) {
			try {
				selectProvider(4, 33);
				// When selection leaves no name, the code falls back to the provider at STRINGS[0]
				// if enabled, else STRINGS[2].
				if (StringHelper.isEmpty(providerName)) {
					if (getLocationManager(false)
							.isProviderEnabled(STRINGS[0]))
						providerName = STRINGS[0];
					else
						providerName = STRINGS[2];
				}
			} catch (WDGeoException wdgeoexception) {
				DebugLogger.log(STRINGS[3],
						wdgeoexception);
				// On failure the fallback name is returned but not stored, so the next call tries
				// selection again.
				return STRINGS[0];
			}
		}
		return providerName;
	}

	public synchronized void stopUpdates() throws WDGeoException {
		// Updates are removed only when no status watch still needs the shared listener
		// registration.
		positionCallback = null;
		if (statusCallback == null)
			getLocationManager(false).removeUpdates(this);
	}

	public synchronized void reset() throws WDGeoException {
		// Stopping status first clears statusCallback, so stopUpdates then always removes this
		// listener.
		stopStatusUpdates();
		stopUpdates();
		Iterator<LocationListener> iterator = listeners.iterator();
		LocationListener locationlistener;
		while (iterator.hasNext()) {
			locationlistener = iterator.next();
			getLocationManager(false).removeUpdates(locationlistener);
		}
		listeners.clear();
		if (proximityAlerts != null) {
			Context context = WDApplicationManager.getInstance()
					.getContext();
			LocationManager locationmanager = getLocationManager(false);
			Iterator<ProximityReceiver> alertIterator = proximityAlerts
					.iterator();
			while (alertIterator.hasNext()) {
				ProximityReceiver proximityreceiver = alertIterator.next();
				// The entry is dropped from the list before its alert is removed, so a failing
				// removal does not leave it behind.
				alertIterator.remove();
				proximityreceiver.removeAlert(context, locationmanager);
			}
		}
		// Clearing both cached values forces provider reselection and a fresh manager lookup on
		// next use.
		providerName = "";
		locationManager = null;
	}

	private LocationService() {
	}

	private void notifyStatus(int status) {
		if (statusCallback != null) {
			// The array is sized to the callback's own parameter count; the status code is filled
			// in only when it takes at least one argument.
			WDObjet[] wdobjets = new WDObjet[statusCallback.getParameterCount()];
			if (wdobjets.length >= 1)
				wdobjets[0] = WDCallback.toParameter(status);
			statusCallback.execute(wdobjets);
		}
	}

	public synchronized void selectProvider(int mode, int criteriaFlags)
			throws WDGeoException {
		ensureActive();
		// Mode 2 forces the STRINGS[2] provider, mode 4 builds Criteria from flag bits, and any
		// other mode uses STRINGS[0].
		switch (mode) {
		case 2: {
			providerName = STRINGS[2];
			break;
		}
		case 4: {
			Criteria criteria = new Criteria();
			// Bit 2 asks for fine accuracy and wins over bit 1, coarse; with neither set, accuracy
			// stays unset.
			boolean flag = (criteriaFlags & 2) == 2;
			boolean highPower;
			if (flag)
				criteria.setAccuracy(Criteria.ACCURACY_FINE);
			else if ((criteriaFlags & 1) == 1)
				criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			// Power bits are checked highest first, so 128 beats 64 beats 32; e.g. flags 96 give
			// medium power.
			highPower = (criteriaFlags & 128) == 128;
			if (highPower)
				criteria.setPowerRequirement(Criteria.POWER_HIGH);
			else {
				boolean mediumPower = (criteriaFlags & 64) == 64;
				if (mediumPower)
					criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
				else {
					boolean lowPower = (criteriaFlags & 32) == 32;
					if (lowPower) {
						criteria.setPowerRequirement(Criteria.POWER_LOW);
					}
				}
			}
			flag = (criteriaFlags & 8) == 8;
			criteria.setAltitudeRequired(flag);
			flag = (criteriaFlags & 4) == 4;
			criteria.setBearingRequired(flag);
			flag = (criteriaFlags & 16) == 16;
			criteria.setSpeedRequired(flag);
			// Only enabled providers are considered; the result may be empty, which
			// getProviderName handles with its fallback.
			providerName = getLocationManager(false).getBestProvider(criteria,
					true);
			break;
		}
		default:
			providerName = STRINGS[0];
		}
	}

	public synchronized Location getCurrentPosition(int timeout, String message,
			CallbackSource host) throws WDGeoException {
		if (timeout <= 0)
			WDErreurManager
					.signalError(MessageFormatter.format(STRINGS[10]));
		WDCallback wdcallback = null;
		// A callback is made only for a host with a non-empty string form; with a callback the
		// request runs asynchronously and errors go to it.
		if (host != null && !StringHelper.isEmpty(host
				.toString()))
			wdcallback = WDCallback.create(host, -1, true);
		try {
			ensureActive();
		} catch (WDGeoException wdgeoexception) {
			if (wdcallback != null) {
				// An unavailable service is reported to the callback as an empty position with
				// code 1.
				wdcallback.execute(new WDObjet[] { new WDGeoPosition(),
						new WDEntier4(1) });
				return null;
			}
			throw wdgeoexception;
		}
		LocationManager locationmanager;
		try {
			locationmanager = getLocationManager(true);
		} catch (WDGeoException wdgeoexception) {
			if (wdcallback != null) {
				// A disabled provider is reported as an empty position with code 2.
				wdcallback.execute(new WDObjet[] { new WDGeoPosition(),
						new WDEntier4(2) });
				return null;
			}
			throw wdgeoexception;
		}
		// A Looper is ensured on the calling thread before the request task is created.
		ThreadHelper.ensureLooper();
		WDAsyncTask<Location> locationrequesttask = new LocationRequestTask(
				this, locationmanager);
		if (wdcallback != null) {
			// The caller's timeout is multiplied by ten before being handed to the task, so 30
			// becomes 300.
			locationrequesttask.setTimeout(timeout * 10);
			locationrequesttask.executeAsync(wdcallback);
			return null;
		}
		try {
			// The synchronous path sets option 1 and a message, then blocks until the task ends;
			// any task exception is rewrapped as WDGeoException.
			locationrequesttask.setOption(1);
			locationrequesttask.setMessage(message);
			locationrequesttask.setTimeout(timeout * 10);
			locationrequesttask.executeAndWait();
		} catch (Exception exception) {
			throw new WDGeoException(exception.getMessage());
		}
		Location location = locationrequesttask.getResult();
		if (location == null) {
			// With no fresh fix, the provider's last known location is tried before failing.
			location = locationmanager.getLastKnownLocation(getProviderName());
			if (location == null)
				throw new WDGeoException(
						MessageFormatter.format(STRINGS[9]));
		}
		return location;
	}

	public synchronized void watchStatus(CallbackSource host) throws WDGeoException {
		statusCallback = WDCallback.create(host, -1, true);
		ThreadHelper.ensureLooper();
		ensureActive();
		// Status events arrive through this shared registration, fixed at a minimum of 60000 ms
		// and 100 m between updates.
		getLocationManager(false).requestLocationUpdates(getProviderName(),
				60000L, 100.0F, this);
	}

	public synchronized int getStatus() throws WDGeoException {
		// Returns 1 for enabled and 2 for disabled, the same codes onProviderEnabled and
		// onProviderDisabled send.
		return (!(getLocationManager(false).isProviderEnabled(getProviderName())) ? 2
				: 1);
	}

	public synchronized Location getLastKnownPosition() throws WDGeoException {
		ensureActive();
		LocationManager locationmanager = getLocationManager(true);
		// The cached name is read directly; when it is empty or has no fix, every enabled provider
		// is scanned.
		Location location = (!StringHelper.isEmpty(providerName)
				? locationmanager.getLastKnownLocation(providerName) : null);
		if (location == null) {
			Location bestLocation = null;
			Iterator<String> iterator = locationmanager.getProviders(true)
					.iterator();
			while (iterator.hasNext()) {
				String provider = iterator.next();
				location = locationmanager.getLastKnownLocation(provider);
				if (location != null)
					if (bestLocation == null
							|| (location.getAccuracy() < bestLocation
									.getAccuracy()))
						bestLocation = location;
			}
			location = bestLocation;
		}
		if (location != null)
			return location;
		throw new WDGeoException(
				MessageFormatter.format(STRINGS[1]));
	}

	public synchronized int addProximityAlert(CallbackSource host, double latitude, double longitude,
			double radius, int expiration) throws WDGeoException {
		// Only a negative radius is rejected; zero passes.
		if (radius < 0.0)
			WDErreurManager.signalError(
					MessageFormatter.format(STRINGS[8]));
		ensureActive();
		WDCallback wdcallback = WDCallback.create(host, -1, true);
		Context context = WDApplicationManager.getInstance()
				.getContext();
		ProximityReceiver proximityreceiver = new ProximityReceiver(this,
				context, wdcallback);
		LocationManager locationmanager = getLocationManager(false);
		locationmanager.addProximityAlert(latitude, longitude, (float) radius,
				Math.max(-1, expiration * 10),
				ProximityReceiver.getProximityIntent(proximityreceiver));
		// The receiver is registered with the context using its own intent filter so it gets the
		// alert's intent.
		context.registerReceiver(proximityreceiver,
				ProximityReceiver.getIntentFilter(proximityreceiver));
		if (proximityAlerts == null)
			proximityAlerts = new LinkedList<ProximityReceiver>();
		proximityAlerts.add(proximityreceiver);
		// This id is the key removeProximityAlert matches on.
		return proximityreceiver.getReceiverId();
	}

	public int getPowerLevel() throws WDGeoException {
		LocationProvider locationprovider = getProvider();
		if (locationprovider == null)
			return 0;
		// Maps the provider's power class onto the same bit values selectProvider reads: low 32,
		// high 128, anything else 64.
		switch (locationprovider.getPowerRequirement()) {
		case Criteria.POWER_LOW:
			return 32;
		case Criteria.POWER_HIGH:
			return 128;
		default:
			return 64;
		}
	}

	public synchronized void removeProximityAlert(int receiverId) {
		if (proximityAlerts == null)
			return;
		ProximityReceiver proximityreceiver = null;
		Iterator<ProximityReceiver> iterator = proximityAlerts.iterator();
		while (iterator.hasNext()) {
			ProximityReceiver candidate = iterator.next();
			if (candidate != null
					&& candidate.getReceiverId() == receiverId) {
				proximityreceiver = candidate;
				break;
			}
		}
		// The finally block drops the receiver from the list even when the manager lookup or
		// removal throws and the catch returns.
		if (proximityreceiver != null)
			try {
				proximityreceiver.removeAlert(
						WDApplicationManager.getInstance().getContext(),
						getLocationManager(false));
			} catch (WDGeoException wdgeoexception) {
				return;
			} finally {
				proximityAlerts.remove(proximityreceiver);
			}
	}

	public static final boolean hasInstance() {
		return instance != null;
	}

	public static LocationService getInstance() {
		if (!hasInstance())
			instance = new LocationService();
		return instance;
	}

	@Override
	public synchronized void onLocationChanged(Location location) {
		if (positionCallback != null) {
			// Positions are forwarded only while a position watch is active; otherwise events from
			// a status-only registration are ignored.
			WDObjet[] wdobjets = new WDObjet[positionCallback.getParameterCount()];
			if (wdobjets.length >= 1) {
				WDGeoPosition wdgeoposition = new WDGeoPosition(location);
				// The position built from a real fix is marked valid, unlike the empty positions
				// sent on failure.
				wdgeoposition.setValid(true);
				wdobjets[0] = wdgeoposition;
			}
			positionCallback.execute(wdobjets);
		}
	}

	@Override
	public synchronized void onProviderDisabled(String provider) {
		notifyStatus(2);
	}

	public int getProviderType() {
		// Returns 1 when the current provider is the STRINGS[0] one and 2 for any other.
		return (getProviderName().equals(STRINGS[0]) ? 1 : 2);
	}

	@Override
	public synchronized void onProviderEnabled(String provider) {
		notifyStatus(1);
	}

	public int getAccuracy() throws WDGeoException {
		LocationProvider locationprovider = getProvider();
		if (locationprovider == null)
			return 0;
		// Returns 2 for fine accuracy and 1 for any other class; 0 means the manager knows no such
		// provider.
		return (locationprovider.getAccuracy() != Criteria.ACCURACY_FINE ? 1 : 2);
	}

	public boolean supportsAltitude() throws WDGeoException {
		LocationProvider locationprovider = getProvider();
		if (locationprovider == null)
			return false;
		return locationprovider.supportsAltitude();
	}

	public boolean supportsBearing() throws WDGeoException {
		LocationProvider locationprovider = getProvider();
		if (locationprovider == null)
			return false;
		return locationprovider.supportsBearing();
	}

	public boolean supportsSpeed() throws WDGeoException {
		LocationProvider locationprovider = getProvider();
		if (locationprovider == null)
			return false;
		return locationprovider.supportsSpeed();
	}

	public synchronized void watchPositionByInterval(CallbackSource host,
			int interval, double distance) throws WDGeoException {
		if (interval <= 0)
			WDErreurManager
					.signalError(MessageFormatter.format(STRINGS[6]));
		if (distance <= 0.0)
			WDErreurManager
					.signalError(MessageFormatter.format(STRINGS[7]));
		ensureActive();
		positionCallback = WDCallback.create(host, -1, true);
		ThreadHelper.ensureLooper();
		getLocationManager(false).requestLocationUpdates(getProviderName(),
				interval * 10, (float) distance, this);
	}

	@Override
	public synchronized void onStatusChanged(String provider, int status,
			Bundle bundle) {
		// Status codes continue after 1 and 2: 3 for out of service, 4 for temporarily
		// unavailable, and 5 for any other status.
		int wdStatus = 0;
		switch (status) {
		case LocationProvider.OUT_OF_SERVICE:
			wdStatus = 3;
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			wdStatus = 4;
			break;
		default:
			wdStatus = 5;
		}
		notifyStatus(wdStatus);
	}

	// Fails with error 690010 when the application cannot use the location service.
	private final void ensureActive() throws WDGeoException {
		try {
			WDApplicationManager.getInstance()
					.checkAvailable(true);
		} catch (ApplicationException wdexceptionruntime) {
			throw new WDGeoException(690010, wdexceptionruntime.getMessage());
		}
	}

	public synchronized void stopStatusUpdates() throws WDGeoException {
		statusCallback = null;
		// Mirrors stopUpdates: the shared listener is removed only when no position watch still
		// uses it.
		if (positionCallback == null)
			getLocationManager(false).removeUpdates(this);
	}
}
