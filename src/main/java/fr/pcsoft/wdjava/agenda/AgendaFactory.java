package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.allocation.Allocator;

final class AgendaFactory implements Allocator<WDAgenda> {
    /**
     * Instanciation d'un objet WDAgenda.
     *
     * @return l'instance de l'objet.
     */
    @Override
    public WDAgenda create() {
        return new WDAgenda();
    }
}
