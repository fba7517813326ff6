/*
 * Counts the records in a data source on a delay, then either starts lazy loading or refreshes the
 * table. A non-negative engine count is replaced by a full countRecords call and marks loading as
 * finished. The absolute value becomes loadedRowCount and updates the total. If more records exist
 * than the model holds and the model is under its maximum, selectPosition restarts loading from
 * the start position. Otherwise the control is only told that its data changed. JNI errors go to
 * WDHF_Manager.
 */
package fr.pcsoft.wdjava.ui.lazy.loading;

import fr.pcsoft.wdjava.core.utils.DelayedTask;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;
import fr.pcsoft.wdjava.jni.WDJNIException;

/**
 * Tâche récupérant le nombre d'enregistrements puis déclenchant
 * le chargement des enregistrements si nécessaire.
 * 
 */
class CountTask extends DelayedTask {
	final ListController outer;
	
	@Override
	public void execute() {
        try {
			long nbLig = outer.dataSource.getConnection().getRecordCount(outer.dataSource.getHandle());
			 // A negative count does not mark loading finished, but its magnitude is still stored:
			 // -250 gives a loadedRowCount of 250.
			 if(nbLig >= 0) {
                 nbLig = outer.dataSource.countRecords(1, "", null, true);
                 outer.onLoadFinished();
             }
             outer.loadedRowCount = Math.abs((int) nbLig);
			// On déclenche le lazy loading si on n'a pas encore tous les records.
             outer.setTotalRowCount(outer.computeTotalRowCount());
             int nbAjout = outer.loadedRowCount;
             int nbEffectif = outer.listControl.getModelItemCount();
             if (nbAjout > nbEffectif) {
                 if(outer.listControl.getModelItemCount() < outer.getMaxRowCount(false)) {
                     // The early return skips notifyDataSetChanged, because reselecting already
                     // reloads the rows.
                     outer.selectPosition(outer.getStartPosition());
                     return;
                 }
             }
             outer.listControl.notifyDataSetChanged();
        } catch (WDJNIException e) {
            WDHF_Manager.handleJNIException(e, outer.dataSource.getConnection());
        }
	}
	
	 public CountTask(ListController controller, int delai) {
		 super(delai);
		 outer = controller;
	}
}
