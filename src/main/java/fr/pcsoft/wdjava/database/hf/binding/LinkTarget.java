/*
 * Declares what every binding exposes: names that can be reassigned, references to the table and
 * columns it reads, its current value as a ValueProvider, whether it reads through linked tables,
 * and a cursor over its source.
 */
package fr.pcsoft.wdjava.database.hf.binding;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.valeur.ValueProvider;
import fr.pcsoft.wdjava.database.hf.ColumnRef;
import fr.pcsoft.wdjava.database.hf.TableSource;

/**
 * Interface implémentée par les liaisons.
 */
public interface LinkTarget extends ValueProvider {
 		
		String getAlias();

		String getName();
		
		ColumnRef getColumnRef();
		
		TableSource getTable();

		ColumnRef getOwnerColumn();

		@Override
		WDObjet getValue();

		boolean isLinked();

	    boolean isPresent(String tableName);

		void setName(String columnName);
		
		void setTableName(String tableName);
		
		IWDParcours createCursor(
			boolean lastOnly,
			String condition,
			int nbLine,
			boolean close
		);
}
