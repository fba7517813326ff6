/*
 * Asks a LocationManager for location updates and reports the outcome to an optional callback.
 * onStart binds a LocationResultListener to this task, adds it to the service's shared listener
 * list and subscribes it to the service's provider. onComplete unsubscribes the listener, removes
 * it from that list, then passes the callback a position instance and a status code.
 */
package fr.pcsoft.wdjava.geo.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.exception.WDCodedException;
import fr.pcsoft.wdjava.core.poo.WDErrorInstance;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.WDAsyncTask;
import fr.pcsoft.wdjava.geo.WDGeoPosition;

class LocationRequestTask extends WDAsyncTask<Location> {
	private final LocationService service;

	private final LocationManager manager;

	private LocationListener locationListener = null;
	
	@Override
	protected void onComplete() {
		super.onComplete();
		// The listener is still null if onStart never ran, so there is nothing to remove.
		if (this.locationListener != null) {
			manager.removeUpdates(locationListener);
			service.listeners.remove(locationListener);
		}
		
		WDCallback cb = hasCallback() ? getCallback() : null;
		if (cb != null) {
			int errCode = 0;
			WDInstance instance;
			if (!isError()) {
				instance = new WDInstance(new WDGeoPosition(getResult()));
				errCode = 0;
			}
			
			else {
				instance = new WDErrorInstance(new WDGeoPosition(), getError());
				// Code 3 pour une erreur de code 100000, 2 pour toute autre erreur
				if (getError() instanceof WDCodedException && ((WDCodedException)getError()).getErrorCode()==100000) {
					errCode = 3;
				}
				else {
					errCode = 2;
				}
				
			}

			// On success the callback gets the position and 0.
			cb.execute(new WDObjet[] {instance, new WDEntier4(errCode)});
		}
	}
	
	@Override
	protected void onStart() {
		this.locationListener = new LocationResultListener(this); 
		
		service.listeners.add(locationListener);
		// Zero minimum time and distance mean the listener gets every update the provider sends.
		manager.requestLocationUpdates(service.getProviderName(), 0, 0f, locationListener);
	}
	
	LocationRequestTask(LocationService service, LocationManager manager) {
		this.service = service;
		this.manager = manager;
	}
}
