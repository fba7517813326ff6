package fr.pcsoft.wdjava.beacon;

import fr.pcsoft.wdjava.core.poo.ObjetPOO;

import org.altbeacon.beacon.Beacon;

/**
 * Informations de détection d'un beacon (type WL beaconInfoDétection).
 */
public class WDBeaconInfoDetection extends ObjetPOO {

	// Distance estimée en mètres, négative quand elle est inconnue
	private double distance = -1d;

	public WDBeaconInfoDetection() {
	}

	/**
	 * Informations du beacon détecté.
	 */
	public WDBeaconInfoDetection(Beacon beacon) {
		distance = beacon.getDistance();
	}

	/**
	 * Distance estimée du beacon en mètres, négative si elle est inconnue.
	 */
	public double getDistance() {
		return distance;
	}
}
