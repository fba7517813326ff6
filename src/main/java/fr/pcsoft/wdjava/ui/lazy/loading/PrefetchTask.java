/*
 * Reads a cursor ahead in growing chunks, keeping a saved position where the next chunk starts.
 * The first run rewinds. Later runs restore pendingIndex and read 1.5 times the loaded count, with
 * at least 1000 rows, so 4000 loaded rows lead to a read of 6000. At the end of the data, the
 * remaining rows are counted one by one and loading is marked finished. The caller's position is
 * restored in every case, and cancel releases the pending position.
 */
package fr.pcsoft.wdjava.ui.lazy.loading;

import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.utils.DelayedTask;

/**
 * Tache permettant le chargement du curseur
 * 
 */
class PrefetchTask extends DelayedTask {
	final ListController outer;
	
	int pendingIndex;

    @Override
    public void execute() {
        int previous = outer.savePosition();
        try {
			long nbLig;
			int pendingRow;
            if (pendingIndex == -1) {
            	// An empty source sets the counts to zero and marks loading finished before
            	// returning.
            	if(!outer.dataSource.moveFirst(outer.dataContext, true, false, 16384L)) {
            		outer.loadedRowCount = 0;
            		outer.onLoadFinished();
            		outer.setTotalRowCount(0);
                    return;
            	}

            	// The first record is already read by moveFirst, so the count starts at 1 and the
            	// bulk read of 1000 follows it.
            	outer.loadedRowCount = 1;
                pendingRow = outer.savePosition();
                nbLig = 1000;
                outer.dataSource.readNext(outer.dataContext, true, false, nbLig,0);
            } else {
            	outer.restorePosition(pendingIndex, true);
            	pendingRow = pendingIndex;
            	// On va chercher une fois et demie la quantité déjà récupérée (au moins 1000)
            	nbLig = Math.max(1000, outer.loadedRowCount);
                nbLig += nbLig / 2;
            	outer.dataSource.readNext(outer.dataContext, true, false, nbLig,0);
            }
            if (outer.dataSource.isAtEnd()) {
                // On a atteint la fin du SQL.
                // On se positionne sur la dernière ligne à afficher
                outer.restorePosition(pendingRow, false);
                int nbTrouve = 0;
                do {
                    if(outer.dataSource.readNext(outer.dataContext, true, false, 1L, 0)) {
                        nbTrouve++;
                    }
                } while(!outer.dataSource.isAtEnd());
                outer.onLoadFinished();
                outer.loadedRowCount += nbTrouve;
            } else {
            	// The full requested amount is counted, because the source did not reach its end.
            	outer.loadedRowCount += nbLig;
                // On mémorise la position de la prochaine ligne à récupérer
                outer.releasePosition(pendingIndex);
                // The previous saved position is released before the new one is stored, so only
                // one pending position is held.
                pendingIndex = outer.savePosition();
            }
        	outer.setTotalRowCount(outer.computeTotalRowCount());
        } finally {
        	// Restoring runs in finally, so even the empty-source early return puts the caller's
        	// position back.
        	if(previous != -1) {
                outer.restorePosition(previous, false);
        	}
        }
    }

	@Override
	protected void cancel() {
		super.cancel();
        if (pendingIndex >= 0) {
        	try {
				// A release failure during cancel is ignored, so cancelling still completes.
				outer.releasePosition(pendingIndex);
        	} catch(WDException e) {
        		// Ignore
        	}
        }
	}

	public PrefetchTask(ListController controller, int delai) {
		super(delai);
		this.outer = controller;
		pendingIndex = -1;
	}
}
