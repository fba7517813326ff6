/*
 * Traverses an IWDCollection by position. getCount reads the collection's total element count,
 * cast to int, and getElementAt returns the element at a zero-based index, or null outside 0 to
 * count minus one.
 */
package fr.pcsoft.wdjava.core.parcours.collection;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;

public class CollectionParcours extends IndexedParcours {
    protected IWDCollection collection = null;

    @Override
    public final WDObjet getSource() {
        return (WDObjet) collection;
    }

    @Override
    public void release() {
        super.release();
        collection = null;
    }

    public CollectionParcours(IWDCollection iCollection, WDObjet vObjetDebut, WDObjet vObjetFin, WDObjet vObjetPas,
                              boolean vbCroissant, boolean vbCyclic) {
        // No init value is passed, so objetInit stays null, and collection is assigned only after
        // the super constructor has run initBounds and resetState.
        super(vObjetDebut, vObjetFin, vObjetPas, null, vbCroissant, vbCyclic);
        collection = iCollection;
    }

    @Override
    public int getCount() {
        return (int) collection.getNbElementTotal();
    }

    @Override
    public WDObjet getElementAt(int index) {
        if (index < 0 || index >= getCount())
            return null;
        return collection.getElementByIndice(index);
    }

}
