/*
 * Allocator that the WD allocation framework uses to create new WDAgenda instances. It reports
 * WDAgenda as its class, a fixed WL type code and non-dynamic allocation.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;

public class AgendaAllocator implements IWDAllocateur {
    @Override
    public WDObjet creerInstance() {
        return new WDAgenda();
    }

    @Override
    public Class getClasseWD() {
        return WDAgenda.class;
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
