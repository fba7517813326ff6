/*
 * Allocator for WDBeaconInfoDetection objects, with WL type 111 and non-dynamic allocation like
 * the group allocator; BeaconRegion passes it when it wraps detections in a WD array.
 */
package fr.pcsoft.wdjava.beacon;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;

public class BeaconInfoAllocator
		implements
			IWDAllocateur {
	@Override
	public WDObjet creerInstance() {
		return new WDBeaconInfoDetection();
	}

	@Override
	public Class getClasseWD() {
		return WDBeaconInfoDetection.class;
	}

	@Override
	public int getTypeWL() {
		return 111;
	}

	@Override
	public boolean isDynamique() {
		return false;
	}
}
