package fr.pcsoft.wdjava.ui.lazy.loading;

import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.thread.ThreadUtils;
import fr.pcsoft.wdjava.ui.champs.TableField;

/**
 * Chargement des lignes d'un champ table depuis le fichier qu'il parcourt : le fichier (dataSource), son
 * contexte HF (dataContext) et le nombre d'enregistrements connus (loadedRowCount). Une position est le
 * numéro d'un enregistrement (-1 : aucun).
 */
public abstract class ListController extends ListAdapter
{
	protected DatabaseTable dataSource;
	protected WDHF_Contexte dataContext;
	protected int loadedRowCount;

	protected ListController(TableField field)
	{
		super(field);
		dataSource = field.getFichierParcouru();
		dataContext = WDHF_Contexte.getCurrent();
	}

	/**
	 * Recharge les lignes à partir de la ligne position (à partir de 0).
	 */
	public abstract void selectPosition(int position);

	/**
	 * Ligne d'où reprendre le chargement : après les lignes déjà chargées.
	 */
	public int getStartPosition()
	{
		return listControl.getModelItemCount();
	}

	/**
	 * Tous les enregistrements sont connus : le champ se met à jour (DataSetNotifier, sur le thread principal).
	 */
	public void onLoadFinished()
	{
		ThreadUtils.getMainHandler().post(new DataSetNotifier(this));
	}

	/**
	 * Nombre de lignes que le champ présente.
	 */
	public void setTotalRowCount(int count)
	{
		listControl.setNbTotal(count);
	}

	/**
	 * Nombre de lignes : les enregistrements connus, au moins les lignes chargées.
	 */
	public int computeTotalRowCount()
	{
		return Math.max(loadedRowCount, listControl.getModelItemCount());
	}

	/**
	 * Nombre de lignes à charger : celles que le champ montre (visibleOnly) ou tous les enregistrements connus.
	 */
	public int getMaxRowCount(boolean visibleOnly)
	{
		return visibleOnly ? getVisibleRowCount() : computeTotalRowCount();
	}

	/**
	 * Nombre de lignes que la hauteur du champ montre.
	 */
	public int getVisibleRowCount()
	{
		return listControl.getHauteur() / TableField.HAUTEUR_LIGNE;
	}

	/**
	 * Position du fichier : le numéro de son enregistrement en cours.
	 */
	public int savePosition()
	{
		return dataSource.getCurrentRow(dataContext, 0);
	}

	/**
	 * Relit l'enregistrement d'une position (qui reste valable, keep ou non).
	 */
	public void restorePosition(int position, boolean keep)
	{
		dataSource.goToRow(position, 0);
	}

	/**
	 * Fin d'une position : un numéro d'enregistrement ne retient rien à libérer.
	 */
	public void releasePosition(int position)
	{
	}
}
