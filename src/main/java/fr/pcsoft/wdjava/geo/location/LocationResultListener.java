package fr.pcsoft.wdjava.geo.location;

import android.location.Location;
import android.location.LocationListener;

/**
 * Donne à une demande de position la première mesure reçue.
 */
final class LocationResultListener implements LocationListener {
	private final LocationRequestTask task;

	LocationResultListener(LocationRequestTask task) {
		this.task = task;
	}

	@Override
	public void onLocationChanged(Location location) {
		task.setResult(location);
	}
}
