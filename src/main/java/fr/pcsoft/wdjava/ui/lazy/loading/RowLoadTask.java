/*
 * Fetches rows in one engine call, asking for 1.5 times the loaded count with at least 1000 rows.
 * A short fetch marks loading finished. The count is added to loadedRowCount and the total is
 * updated. If more rows are loaded than the control shows and the model is under its maximum, the
 * view is reselected from the start position. JNI errors go to WDHF_Manager.
 */
package fr.pcsoft.wdjava.ui.lazy.loading;

import fr.pcsoft.wdjava.core.utils.DelayedTask;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;
import fr.pcsoft.wdjava.jni.WDJNIException;

/**
 * Tache permettant le chargement du curseur
 * 
 */
class RowLoadTask extends DelayedTask {
	final ListController outer;
	
	@Override
	public void execute() {
		long toFetch = Math.max(1000, outer.loadedRowCount);
		toFetch += toFetch / 2L;
		long fetched;
		try {
			fetched = outer.dataSource.getConnection().fetchRows(outer.dataSource.getHandle(), outer.dataContext.getQueryHandle(), toFetch, 0);
			// With 2000 loaded, 3000 rows are asked for. Getting 1200 back marks the end, and
			// loadedRowCount becomes 3200.
			if (fetched < toFetch) {
				outer.onLoadFinished();
			}
            outer.loadedRowCount += fetched;
            outer.setTotalRowCount(outer.computeTotalRowCount());
            int nbAjout = outer.loadedRowCount;
            int nbEffectif = outer.listControl.getRowCount();
            if (nbAjout > nbEffectif) {
                if(outer.listControl.getModelItemCount() < outer.getMaxRowCount(false)) {
                    outer.selectPosition(outer.getStartPosition());
                }
            }
        } catch (WDJNIException e) {
            WDHF_Manager.handleJNIException(e, outer.dataSource.getConnection());
        }
	}
	
	public RowLoadTask(ListController controller, int delai) {
		super(delai);
		outer = controller;
	}
}
