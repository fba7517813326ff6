/*
 * Drives a stepwise traversal whose positioning is left to subclasses. The constructor stores the
 * start, end, step and init values, then calls initBounds and resetState, so those overrides run
 * before any subclass field is assigned. testParcours is the per-step call. Its first call after
 * construction or reset uses nextForward or nextBackward, and later calls use atEndForward or
 * atEndBackward. Each true result bumps compteur and fires onAdvance.
 */
package fr.pcsoft.wdjava.core.parcours.collection;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;

public abstract class AbstractParcours implements IWDParcours {
    protected WDObjet objetDebut = null;
    protected WDObjet objetFin = null;
    protected WDObjet objetPas = null;
    protected WDObjet objetInit = null;
    protected long compteur = 0;
    protected boolean forward = true;
    /**
     * Set by the first testParcours call and cleared by reset, it picks the first-step hooks over
     * the later-step hooks.
     */
    private boolean started = false;
    protected boolean cyclic = false;

    protected AbstractParcours(WDObjet vObjetDebut, WDObjet vObjetFin, WDObjet vObjetPas, WDObjet vObjetInit,
                               boolean vbCroissant, boolean vCyclic) {
        objetDebut = vObjetDebut;
        objetFin = vObjetFin;
        objetPas = vObjetPas;
        forward = vbCroissant;
        cyclic = vCyclic;
        objetInit = vObjetInit;
        initBounds();
        resetState();
    }

    protected abstract boolean nextForward();

    protected abstract boolean nextBackward();

    protected abstract void initBounds();

    protected abstract boolean atEndBackward();

    protected abstract boolean atEndForward();

    protected abstract void onAdvance();

    protected abstract void resetState();

    @Override
    public void release() {
        objetDebut = null;
        objetFin = null;
        objetPas = null;
    }

    @Override
    public boolean testParcours() {
        boolean vBoolean = false;
        if (started) {
            if (forward) {
                vBoolean = atEndForward();
            } else {
                vBoolean = atEndBackward();
            }
        } else {
            started = true;
            if (forward) {
                vBoolean = nextForward();
            } else {
                vBoolean = nextBackward();
            }
        }
        // The abstract hooks report a completed step as true, so the counter counts completed
        // steps: three true results leave compteur at 3.
        if (vBoolean) {
            compteur++;
            onAdvance();
        }
        return vBoolean;
    }

    @Override
    public int getIndex() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() {
        compteur = 0;
        started = false;
        resetState();
    }
}
