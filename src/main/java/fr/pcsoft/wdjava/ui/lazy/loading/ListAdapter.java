package fr.pcsoft.wdjava.ui.lazy.loading;

import fr.pcsoft.wdjava.ui.champs.TableField;

/**
 * Lien entre un champ table et les données qu'il affiche.
 */
public abstract class ListAdapter
{
	/**
	 * Champ qui affiche les lignes.
	 */
	protected TableField listControl;

	/**
	 * Vrai quand les données ont changé depuis que le champ les a affichées.
	 */
	protected boolean dataChanged;

	protected ListAdapter(TableField field)
	{
		listControl = field;
	}
}
