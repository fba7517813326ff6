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
	private WDCallback oneShotCallback = null;
	LinkedList<ProximityReceiver> proximityAlerts = null;
	List<LocationListener> listeners = new LinkedList<LocationListener>();

	static {
		WDApplicationManager.getInstance().addListener(new GeoCleanupTask());
	}

	// Reverses the XOR masking of the string table (rolling five-value key).
	private static String xorDecode(char[] cs) {
		int length = cs.length;
		for (int index = 0; length > index; index++) {
			char c = cs[index];
			int keyIndex = index % 5;
			cs[index] = (char) (c ^ (keyIndex != 0 ? (keyIndex != 1 ? (keyIndex != 2
					? (keyIndex != 3 ? 11 : 40) : 125) : 99) : 72));
		}
		return new String(cs).intern();
	}

	private static char[] toChars(String string) {
		char[] cs = string.toCharArray();
		if (cs.length == 1)
			cs[0] ^= 0xb;
		return cs;
	}

	private LocationManager getLocationManager(boolean bool)
			throws WDGeoException {
		if (locationManager == null)
			locationManager = (LocationManager) WDApplicationManager
					.getInstance().getSystemService(STRINGS[4]);
		if (bool) {
			String string = getProviderName();
			if (!locationManager.isProviderEnabled(string))
				throw new WDGeoException(MessageFormatter.format(STRINGS[5], string));
		}
		return locationManager;
	}

	public LocationProvider getProvider() throws WDGeoException {
		ensureActive();
		return getLocationManager(true).getProvider(getProviderName());
	}

	public synchronized String getProviderName() {
		if (providerName == null || providerName.equals("")) {
			try {
				selectProvider(4, 33);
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
				return STRINGS[0];
			}
		}
		return providerName;
	}

	public synchronized void stopUpdates() throws WDGeoException {
		positionCallback = null;
		if (oneShotCallback == null)
			getLocationManager(false).removeUpdates(this);
	}

	public synchronized void reset() throws WDGeoException {
		stopOneShotUpdates();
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
			Iterator<ProximityReceiver> iterator_15_ = proximityAlerts
					.iterator();
			while (iterator_15_.hasNext()) {
				ProximityReceiver proximityreceiver = iterator_15_.next();
				iterator_15_.remove();
				proximityreceiver.removeAlert(context, locationmanager);
			}
		}
		providerName = "";
		locationManager = null;
	}

	private LocationService() {
	}

	private void notifyStatus(int i) {
		if (oneShotCallback != null) {
			WDObjet[] wdobjets = new WDObjet[oneShotCallback.getParameterCount()];
			if (wdobjets.length >= 1)
				wdobjets[0] = WDCallback.toParameter(i);
			oneShotCallback.execute(wdobjets);
		}
	}

	public synchronized void selectProvider(int i, int i_16_)
			throws WDGeoException {
		ensureActive();
		switch (i) {
		case 2: {
			providerName = STRINGS[2];
			break;
		}
		case 4: {
			Criteria criteria = new Criteria();
			boolean bool = (i_16_ & 2) == 2;
			boolean bool_17_;
			if (bool)
				criteria.setAccuracy(1);
			else if ((i_16_ & 1) == 1)
				criteria.setAccuracy(2);
			bool_17_ = (i_16_ & 128) == 128;
			if (bool_17_)
				criteria.setPowerRequirement(3);
			else {
				boolean bool_18_ = (i_16_ & 64) == 64;
				if (bool_18_)
					criteria.setPowerRequirement(2);
				else {
					boolean bool_19_ = (i_16_ & 32) == 32;
					if (bool_19_) {
						criteria.setPowerRequirement(1);
					}
				}
			}
			bool = (i_16_ & 8) == 8;
			criteria.setAltitudeRequired(bool);
			bool = (i_16_ & 4) == 4;
			criteria.setBearingRequired(bool);
			bool = (i_16_ & 16) == 16;
			criteria.setSpeedRequired(bool);
			providerName = getLocationManager(false).getBestProvider(criteria,
					true);
			break;
		}
		default:
			providerName = STRINGS[0];
		}
	}

	public synchronized Location getCurrentPosition(int i, String string,
			CallbackSource host) throws WDGeoException {
		if (i <= 0)
			WDErreurManager
					.signalError(MessageFormatter.format(STRINGS[10]));
		WDCallback wdcallback = null;
		if (host != null && !StringHelper.isEmpty(host
				.toString()))
			wdcallback = WDCallback.create(host, -1, true);
		try {
			ensureActive();
		} catch (WDGeoException wdgeoexception) {
			if (wdcallback != null) {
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
				wdcallback.execute(new WDObjet[] { new WDGeoPosition(),
						new WDEntier4(2) });
				return null;
			}
			throw wdgeoexception;
		}
		ThreadHelper.ensureLooper();
		WDAsyncTask<Location> locationrequesttask = new LocationRequestTask(
				this, locationmanager);
		if (wdcallback != null) {
			locationrequesttask.setTimeout(i * 10);
			locationrequesttask.executeAsync(wdcallback);
			return null;
		}
		try {
			locationrequesttask.setOption(1);
			locationrequesttask.setMessage(string);
			locationrequesttask.setTimeout(i * 10);
			locationrequesttask.executeAndWait();
		} catch (Exception exception) {
			throw new WDGeoException(exception.getMessage());
		}
		Location location = locationrequesttask.getResult();
		if (location == null) {
			location = locationmanager.getLastKnownLocation(getProviderName());
			if (location == null)
				throw new WDGeoException(
						MessageFormatter.format(STRINGS[9]));
		}
		return location;
	}

	public synchronized void watchPosition(CallbackSource host) throws WDGeoException {
		oneShotCallback = WDCallback.create(host, -1, true);
		ThreadHelper.ensureLooper();
		ensureActive();
		getLocationManager(false).requestLocationUpdates(getProviderName(),
				60000L, 100.0F, this);
	}

	public synchronized int getStatus() throws WDGeoException {
		return (!(getLocationManager(false).isProviderEnabled(getProviderName())) ? 2
				: 1);
	}

	public synchronized Location getLastKnownPosition() throws WDGeoException {
		ensureActive();
		LocationManager locationmanager = getLocationManager(true);
		Location location = (!StringHelper.isEmpty(providerName)
				? locationmanager.getLastKnownLocation(providerName) : null);
		if (location == null) {
			Location location_20_ = null;
			Iterator<String> iterator = locationmanager.getProviders(true)
					.iterator();
			while (iterator.hasNext()) {
				String string = iterator.next();
				location = locationmanager.getLastKnownLocation(string);
				if (location != null)
					if (location_20_ == null
							|| (location.getAccuracy() < location_20_
									.getAccuracy()))
						location_20_ = location;
			}
			location = location_20_;
		}
		if (location != null)
			return location;
		throw new WDGeoException(
				MessageFormatter.format(STRINGS[1]));
	}

	public synchronized int addProximityAlert(CallbackSource host, double d, double d_21_,
			double d_22_, int i) throws WDGeoException {
		if (d_22_ < 0.0)
			WDErreurManager.signalError(
					MessageFormatter.format(STRINGS[8]));
		ensureActive();
		WDCallback wdcallback = WDCallback.create(host, -1, true);
		Context context = WDApplicationManager.getInstance()
				.getContext();
		ProximityReceiver proximityreceiver = new ProximityReceiver(this,
				context, wdcallback);
		LocationManager locationmanager = getLocationManager(false);
		locationmanager.addProximityAlert(d, d_21_, (float) d_22_,
				Math.max(-1, i * 10),
				ProximityReceiver._access$300(proximityreceiver));
		context.registerReceiver(proximityreceiver,
				ProximityReceiver._access$400(proximityreceiver));
		if (proximityAlerts == null)
			proximityAlerts = new LinkedList<ProximityReceiver>();
		proximityAlerts.add(proximityreceiver);
		return proximityreceiver.getReceiverId();
	}

	public int getPowerLevel() throws WDGeoException {
		LocationProvider locationprovider = getProvider();
		if (locationprovider == null)
			return 0;
		switch (locationprovider.getPowerRequirement()) {
		case 1:
			return 32;
		case 3:
			return 128;
		default:
			return 64;
		}
	}

	public synchronized void removeProximityAlert(int i) {
		if (proximityAlerts == null)
			return;
		ProximityReceiver proximityreceiver = null;
		Iterator<ProximityReceiver> iterator = proximityAlerts.iterator();
		while (iterator.hasNext()) {
			ProximityReceiver proximityreceiver_23_ = iterator.next();
			if (proximityreceiver_23_ != null
					&& proximityreceiver_23_.getReceiverId() == i) {
				proximityreceiver = proximityreceiver_23_;
				break;
			}
		}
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
			WDObjet[] wdobjets = new WDObjet[positionCallback.getParameterCount()];
			if (wdobjets.length >= 1) {
				WDGeoPosition wdgeoposition = new WDGeoPosition(location);
				wdgeoposition.setValid(true);
				wdobjets[0] = wdgeoposition;
			}
			positionCallback.execute(wdobjets);
		}
	}

	@Override
	public synchronized void onProviderDisabled(String string) {
		notifyStatus(2);
	}

	public int getProviderType() {
		return (getProviderName().equals(STRINGS[0]) ? 1 : 2);
	}

	@Override
	public synchronized void onProviderEnabled(String string) {
		notifyStatus(1);
	}

	public int getAccuracy() throws WDGeoException {
		LocationProvider locationprovider = getProvider();
		if (locationprovider == null)
			return 0;
		return (locationprovider.getAccuracy() != 1 ? 1 : 2);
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
			int i, double d) throws WDGeoException {
		if (i <= 0)
			WDErreurManager
					.signalError(MessageFormatter.format(STRINGS[6]));
		if (d <= 0.0)
			WDErreurManager
					.signalError(MessageFormatter.format(STRINGS[7]));
		ensureActive();
		positionCallback = WDCallback.create(host, -1, true);
		ThreadHelper.ensureLooper();
		getLocationManager(false).requestLocationUpdates(getProviderName(),
				i * 10, (float) d, this);
	}

	@Override
	public synchronized void onStatusChanged(String string, int i,
			Bundle bundle) {
		int i_24_ = 0;
		switch (i) {
		case 0:
			i_24_ = 3;
			break;
		case 1:
			i_24_ = 4;
			break;
		default:
			i_24_ = 5;
		}
		notifyStatus(i_24_);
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

	public synchronized void stopOneShotUpdates() throws WDGeoException {
		oneShotCallback = null;
		if (positionCallback == null)
			getLocationManager(false).removeUpdates(this);
	}
}
