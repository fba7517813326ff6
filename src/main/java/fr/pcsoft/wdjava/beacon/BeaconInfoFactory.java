/*
 * Factory that returns a new WDBeaconInfoDetection, built with its no-argument constructor, on
 * each create call.
 */
package fr.pcsoft.wdjava.beacon;

import fr.pcsoft.wdjava.core.allocation.InstanceFactory;

final class BeaconInfoFactory implements InstanceFactory<WDBeaconInfoDetection> {

	@Override
	public WDBeaconInfoDetection create() {
		return new WDBeaconInfoDetection();
	}

}
