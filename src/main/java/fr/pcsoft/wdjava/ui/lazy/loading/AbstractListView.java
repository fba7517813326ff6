package fr.pcsoft.wdjava.ui.lazy.loading;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.storage.StorageType;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.HFItem;
import fr.pcsoft.wdjava.ui.champs.TableField;

/**
 * Modèle d'un champ table qui parcourt un fichier : chaque ligne garde la position (le numéro) de son
 * enregistrement et la valeur de la rubrique affichée.
 */
public abstract class AbstractListView extends ListController
{
	/**
	 * Option de lecture des enregistrements.
	 */
	protected boolean readFlag;

	protected AbstractListView(TableField field)
	{
		super(field);
	}

	protected abstract void fetchBatches(boolean forceRefresh, boolean notifyChange);

	public abstract int updateView(boolean fromStart, boolean bAutoCreateRecordIfNeeded);

	public abstract void resetState();

	public abstract StorageType getStorageType();

	protected abstract void onCleanup();

	public abstract void onRangeChanged(int first, int last);

	public abstract int locateRow(HFItem item, String value, int from, int mode);

	public abstract void onRowUpdate(int row, boolean refresh, boolean select);

	public abstract boolean acceptDrop(WDObjet value);

	public abstract Object getRowValue(int index);

	public abstract void refreshAll();

	public abstract boolean isActive();

	public abstract void onVisible();

	public abstract void waitForPolling();

	/**
	 * Vrai si la rubrique existe dans le fichier parcouru.
	 */
	public boolean checkItem(String value) throws WDException
	{
		return dataSource.getItem(value) != null;
	}

	/**
	 * Même rôle que checkItem.
	 */
	public boolean checkKey(String value)
	{
		return checkItem(value);
	}

	/**
	 * Commande du champ (celles que le modèle ne connaît pas sont refusées).
	 */
	public void applyCommand(String command)
	{
		throw new WDException("Commande <" + command + "> inconnue du champ " + listControl.getName());
	}

	/**
	 * Fin du modèle : il ne lit plus le fichier.
	 */
	public void dispose()
	{
		dataSource = null;
		dataContext = null;
	}

	/**
	 * Vrai si le champ a un fichier à parcourir.
	 */
	protected boolean isReady()
	{
		return dataSource != null && dataContext != null;
	}

	/**
	 * Fichier, qui se positionne sur un enregistrement par son numéro.
	 */
	protected DatabaseTable getNavigator()
	{
		return dataSource;
	}

	/**
	 * Ajoute à l'indice donné la ligne de l'enregistrement en cours, de position donnée.
	 */
	protected void addRow(int index, int position)
	{
		listControl.ajouterLigne(index, position, dataSource.getItem(listControl.getRubriqueAffichee()).getValeur());
	}

	/**
	 * Numéro de l'enregistrement de la ligne index (à partir de 0), -1 s'il n'y en a pas.
	 */
	protected int getRecordNumber(int index)
	{
		return listControl.getPositionLigne(index);
	}

	/**
	 * Ligne d'où afficher : la première (fromStart) ou la ligne sélectionnée (-1 : aucune).
	 */
	protected int findSelectedPosition(boolean fromStart)
	{
		return fromStart ? 0 : listControl.getLigneSelectionnee();
	}

	/**
	 * Le chargement recommence : les lignes chargées ensuite n'ont pas encore été signalées au champ.
	 */
	protected void resetLoading()
	{
		dataChanged = false;
	}

	/**
	 * Retire les count dernières lignes ; le champ se redessine si notify.
	 */
	protected void removeRows(int count, boolean notify)
	{
		for (int i = 0; i < count; i++)
		{
			listControl.supprimerLigne(listControl.getModelItemCount() - 1);
		}
		if (notify)
		{
			listControl.notifyDataSetChanged();
		}
	}
}
