/*
 * Allocator that has the WD runtime build WDBeaconGroupe instances, reporting WL type 111 and
 * non-dynamic allocation; each creerInstance call returns a new object.
 */
package fr.pcsoft.wdjava.beacon;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;

public class BeaconGroupAllocator
		implements
			IWDAllocateur {
	@Override
	public Class getClasseWD() {
		return WDBeaconGroupe.class;
	}

	@Override
	public WDObjet creerInstance() {
		return new WDBeaconGroupe();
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
