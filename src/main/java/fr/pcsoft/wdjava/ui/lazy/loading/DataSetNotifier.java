package fr.pcsoft.wdjava.ui.lazy.loading;

/**
 * 	Classe permettant la mise à jour de manière asynchrone des données de la table.
 * 
 */
class DataSetNotifier implements Runnable {
	final ListAdapter outer;
	
	@Override
	public void run() {
		outer.dataChanged = true;
		outer.listControl.notifyDataSetChanged();
	}

	DataSetNotifier(ListAdapter adapter) {
		outer = adapter;
	}
}
