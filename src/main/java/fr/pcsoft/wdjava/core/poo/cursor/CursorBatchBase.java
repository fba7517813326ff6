/*
 * Holds a lazily created list of Android ContentProviderOperation objects. getOperations creates
 * the list on first use, and a clone gets its own list holding the same operations. release,
 * clearOperations and razVariable all empty and drop the list, so the next getOperations call
 * starts a fresh one.
 */
package fr.pcsoft.wdjava.core.poo.cursor;

import android.content.ContentProviderOperation;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.ObjetPOO;

import java.util.ArrayList;

public abstract class CursorBatchBase extends ObjetPOO {

	private ArrayList<ContentProviderOperation> operations = null;
	
	public ArrayList<ContentProviderOperation> getOperations() {
		if (operations==null)
			operations = new ArrayList<ContentProviderOperation>();
		return operations;
	}

	@Override
	public WDObjet getClone() {
		CursorBatchBase vRes = (CursorBatchBase) super.getClone();
		if (operations!=null) {
			vRes.operations = new ArrayList<ContentProviderOperation>(operations);
		}
		return vRes;
	}

	@Override
	public void release() {
		if (operations!=null) {
			operations.clear();
			operations = null;
		}
	}
	
	protected abstract void buildOperations();
	
	protected final void clearOperations() {
		if (operations!=null) {
			operations.clear();
			operations = null;
		}
	}

	@Override
	public void razVariable() {
		clearOperations();
	}
}
