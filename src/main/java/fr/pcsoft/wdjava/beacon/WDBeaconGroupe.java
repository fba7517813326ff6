package fr.pcsoft.wdjava.beacon;

import fr.pcsoft.wdjava.core.poo.ObjetPOO;

/**
 * Groupe de beacons (type WL beaconGroupe) : la région dont les beacons font partie.
 */
public class WDBeaconGroupe extends ObjetPOO {

	private BeaconRegion region = null;

	public WDBeaconGroupe() {
	}

	public WDBeaconGroupe(BeaconRegion region) {
		this.region = region;
	}

	/**
	 * Nom de la région du groupe.
	 */
	@Override
	public String getString() {
		return region != null ? region.getName() : "";
	}
}
