/*
 * Allocator for appointment arrays: each creerInstance call returns a new WDRendezVous, reported
 * as class WDRendezVous with WL type 111 and not dynamic.
 */
package fr.pcsoft.wdjava.rdv;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;

/**
 * Crée les éléments d'un tableau de rendez-vous.
 */
public class RendezVousAllocator implements IWDAllocateur {
	@Override
	public WDObjet creerInstance() {
		return new WDRendezVous();
	}

	@Override
	public Class getClasseWD() {
		return WDRendezVous.class;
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
