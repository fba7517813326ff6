/*
 * Factory that returns a new WDBeaconGroupe, built with its no-argument constructor, on each
 * create call.
 */
package fr.pcsoft.wdjava.beacon;

import fr.pcsoft.wdjava.core.allocation.InstanceFactory;

final class BeaconGroupFactory implements InstanceFactory<WDBeaconGroupe> {

	@Override
	public WDBeaconGroupe create() {
		return new WDBeaconGroupe();
	}

}
