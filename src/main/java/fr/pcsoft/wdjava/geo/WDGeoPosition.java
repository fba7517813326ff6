package fr.pcsoft.wdjava.geo;

import android.location.Location;

import fr.pcsoft.wdjava.core.poo.ObjetPOO;

/**
 * Position géographique (type WL geoPosition) : la mesure d'un fournisseur de localisation et sa validité.
 */
public class WDGeoPosition extends ObjetPOO {
	private Location location = null;
	private boolean valid = false;

	public WDGeoPosition() {
	}

	public WDGeoPosition(Location location) {
		this.location = location;
	}

	/**
	 * Marque la position comme valide (mesure reçue d'un suivi) ou non.
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * Latitude et longitude en degrés ("latitude,longitude"), vide sans mesure.
	 */
	@Override
	public String getString() {
		return location != null ? location.getLatitude() + "," + location.getLongitude() : "";
	}
}
