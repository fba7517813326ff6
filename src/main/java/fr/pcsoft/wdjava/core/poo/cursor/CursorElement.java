package fr.pcsoft.wdjava.core.poo.cursor;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.BaseColumns;

import fr.pcsoft.wdjava.core.poo.ObjetPOO;

/**
 * Élément d'une CursorCollection : une ligne d'un fournisseur de contenu (son identifiant _id) et
 * les opérations qui l'insèrent, la modifient ou la suppriment.
 */
public abstract class CursorElement extends ObjetPOO
{
	/**
	 * Identifiant de la ligne, -1 tant qu'elle n'est pas enregistrée.
	 */
	protected long rowId = -1L;

	/**
	 * Vrai quand une ligne enregistrée a été modifiée.
	 */
	protected boolean modified = false;

	protected CursorElement()
	{
	}

	/**
	 * Élément de la ligne courante du curseur.
	 */
	protected CursorElement(Cursor cursor)
	{
		int colonne = cursor.getColumnIndex(BaseColumns._ID);
		if (colonne >= 0 && !cursor.isNull(colonne))
		{
			rowId = cursor.getLong(colonne);
		}
	}

	/**
	 * Identifiant de la ligne (≥ 0 : ligne enregistrée).
	 */
	public long getId()
	{
		return rowId;
	}

	/**
	 * Opération qui supprime la ligne, null si l'élément n'en a pas.
	 */
	public ContentProviderOperation.Builder getDeleteOperation()
	{
		return null;
	}

	/**
	 * Opération qui insère l'élément pour le parent d'identifiant donné, null si l'élément n'en a pas.
	 */
	public ContentProviderOperation.Builder getInsertOperation(long parentId)
	{
		return null;
	}

	/**
	 * Opération qui enregistre les modifications, null si l'élément n'en a pas.
	 */
	public ContentProviderOperation.Builder getUpdateOperation()
	{
		return null;
	}

	/**
	 * Même rôle que getDeleteOperation.
	 */
	public ContentProviderOperation.Builder newDeleteOperation()
	{
		return getDeleteOperation();
	}

	/**
	 * Reprend le contenu d'un autre élément : une ligne enregistrée devient modifiée.
	 */
	protected void copyFrom(CursorElement source)
	{
		modified = rowId >= 0;
	}
}
