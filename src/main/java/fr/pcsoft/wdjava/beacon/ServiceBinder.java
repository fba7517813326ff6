/*
 * Binder handed to local clients, so BeaconServiceConnection can take the detection service object
 * directly in onServiceConnected.
 */
package fr.pcsoft.wdjava.beacon;

import android.os.Binder;

final class ServiceBinder
		extends
			Binder {

	final WDBeaconManager.BeaconDetectionService	service;

	ServiceBinder(WDBeaconManager.BeaconDetectionService service) {
		this.service = service;
	}

	public WDBeaconManager.BeaconDetectionService getService() {
		return service;
	}

}
