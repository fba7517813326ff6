/*
 * Loads the rows of an Android Cursor into a typed list of elements and exposes them as a
 * collection. Removals become delete operations queued on a parent batch. The constructor gets a
 * cursor from queryCursor, builds one element per row through createElement, then closes the
 * cursor. Adding through a handler or a range is refused with an error, while insert, sort,
 * reverse and shuffle change only the in-memory list.
 */
package fr.pcsoft.wdjava.core.poo.cursor;

import android.database.Cursor;

import fr.pcsoft.wdjava.core.WDHandler;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDStringUtils;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.text.messages.MessageFormatter;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.AbstractWDCollection;
import fr.pcsoft.wdjava.core.utils.InvalidIndexException;
import fr.pcsoft.wdjava.core.utils.ListUtils;
import fr.pcsoft.wdjava.core.utils.RandomUtils;
import fr.pcsoft.wdjava.database.cursor.CursorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

@SuppressWarnings("unchecked")
public abstract class CursorCollection<T extends CursorBatchBase, E extends CursorElement> extends AbstractWDCollection {
	protected ArrayList<E> elements = null;
	private T parent = null;
	
	/**
	 * The list is sized to the row count and filled from the first row until after the last. The
	 * finally block closes the cursor even when createElement throws, and a null cursor leaves
	 * elements null, which the other methods treat as empty.
	 */
	private final void loadCursor(Cursor cursor) {
        if (cursor!=null)
            try {            	
            	elements = new ArrayList<E>(cursor.getCount());
            	for (cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext())
            		elements.add(createElement(cursor));
            } finally {
            	CursorUtils.close(cursor);
            }		
	}
	
	@Override
	public boolean isTyped() {
		return true;
	}

	@Override
	public void release() {
		if (elements != null) {
			for (E iElt : elements)
				iElt.release();
			elements.clear();
			elements = null;
		}
	}

	protected E createElement(Cursor cursor) {
		return createElementFromCursor(cursor);
	}
	
	protected Cursor queryCursor(T parent) {
		return openCursor(parent);
	}

	/**
	 * Même rôle que createElement.
	 */
	protected E createElementFromCursor(Cursor cursor) {
		return null;
	}

	/**
	 * Même rôle que queryCursor.
	 */
	protected Cursor openCursor(T parent) {
		return null;
	}
	
	@Override
	public void queueDeletions() {
		// Walks from the last index down, so each remove(i) takes the current tail without
		// shifting the rest. Elements with a negative id queue nothing, and each other element
		// adds one built delete operation to the parent. The list is then dropped, so the count
		// reads 0.
		if (elements != null) {
			for (int i=elements.size()-1;i>=0;i--) {
				E element = elements.remove(i);
				if (element!=null && element.getId()>=0)
					parent.getOperations().add(element.newDeleteOperation().build());
			}
			elements = null;
		}
	}

	/**
	 * Loading happens inside the constructor, so queryCursor and createElement overrides run
	 * before any subclass field is assigned.
	 */
	protected CursorCollection(T parent) {
		this.parent = parent;	
		loadCursor(queryCursor(parent));
	}

	@Override
	public abstract Class<E> getElementClass();

	@Override
	public long getNbElementTotal() {
		return elements != null ? elements.size() : 0;
	}

	@Override
	public int rejectAdd(int vIndice, WDObjet[] vTabElt) {
		WDErreurManager.raiseError(MessageFormatter.format(errorMessages[0], getNomType()));
		return 0;
	}

	@Override
	public void sortAscending(int vDebut, int vFin) {
		try {
			// Bounds are converted by WDStringUtils.toIndex; an InvalidIndexException is reported
			// with the element count and the offending index.
			ListUtils.sortAscending(elements, WDStringUtils.toIndex(vDebut), WDStringUtils.toIndex(vFin));
		} catch (InvalidIndexException vTIE) {
			WDErreurManager.raiseError(MessageFormatter.format(errorMessages[1], "", String.valueOf(getNbElementTotal()), String.valueOf(vTIE.getIndex())));
		}
	}

	@Override
	public void sortDescending(int vDebut, int vFin) {
		try {
			ListUtils.sortDescending(elements, WDStringUtils.toIndex(vDebut), WDStringUtils.toIndex(vFin));
		} catch (InvalidIndexException vTIE) {
			WDErreurManager.raiseError(MessageFormatter.format(errorMessages[1], "", String.valueOf(getNbElementTotal()), String.valueOf(vTIE.getIndex())));
		}
	}

	@Override
	public void insertElement(WDObjet vThis, WDObjet vIndice, int vModeAdd) {
		E vElt = vThis.checkType(getElementClass());
		if (vElt != null) {
			if (elements == null)
				elements = new ArrayList<E>();
			// Converts the 1-based index to 0-based and clamps it to the range 0 to the current
			// size: with 3 elements, index 0 gives 0 and index 10 gives 3, which appends.
			int vIndex = (int) Math.max(0, Math.min(vIndice.getInt() - 1, getNbElementTotal()));
			// When bit 1 of the mode is set the caller's object itself is inserted; otherwise its
			// getClone result is inserted.
			if ((vModeAdd & 1)>0) {
				elements.add(vIndex, vElt);
			} else {
				elements.add(vIndex, (E) vElt.getClone());				
			}
		} else {
			WDErreurManager.raiseError(MessageFormatter.format(errorMessages[0], vThis.getNomType()));
		}
	}

	@Override
	public WDObjet getElementByIndice(long vIndice) {
		// Takes a 0-based index; any index outside 0 to size minus one yields null, and so does
		// any index while the list is null.
		return vIndice >= 0 && vIndice < getNbElementTotal() ? elements.get((int) vIndice) : null;
	}

	@Override
	public void reverseElements() {
		if (elements != null)
			Collections.reverse(elements);
	}

	@Override
	public int removeElement(WDObjet vParIndice) {
		// The argument is 1-based, so 2 removes list index 1. An error is raised for indexes below
		// 1 or above the count, and the method returns 1.
		int vIndice = vParIndice.getInt() - 1;
		long vNbElt = getNbElementTotal();
		if (vIndice<0)
			WDErreurManager.raiseError(MessageFormatter.format(errorMessages[2]));
		if (vIndice>=vNbElt)
			WDErreurManager.raiseError(MessageFormatter.format(errorMessages[3], String.valueOf(vIndice+1), String.valueOf(vNbElt)));
		E vElt = elements.remove(vIndice);
		if (vElt!=null && vElt.getId()>=0)
			parent.getOperations().add(vElt.newDeleteOperation().build());
		return 1;
	}

	@Override
	public IWDParcours createParcours(WDObjet vObjetDebut, WDObjet vObjetFin, WDObjet vObjetPas, WDObjet vObjetInit, boolean vbCroissant, boolean vbCyclic) {
		// The collection is passed both as owner, for the element-type check, and as the traversed
		// collection; vObjetInit is not forwarded.
		return new CursorCollectionParcours(this, this, vObjetDebut, vObjetFin, vObjetPas, vbCroissant, vbCyclic);
	}

	@Override
	public void rejectAddHandler(int vIndice, WDHandler vHandler) {
		WDErreurManager.raiseError(MessageFormatter.format(errorMessages[0], getNomType()));
	}

	public final Iterator<E> getIterator() {
		return elements != null ? elements.iterator() : null;
	}

	@Override
	public WDObjet getElementByName(String vParCle, boolean vbNoCase) {
		return get(WDStringUtils.toKey(vParCle));
	}

	public void clearElements() {
		if (elements != null)
			elements.clear();
	}

	@Override
	public int addElement(WDObjet vThis, int vModeAdd) {
		// Appends by inserting at count plus one, which the clamp in insertElement maps to the
		// end.
		insertElement(vThis, new WDEntier4(getNbElementTotal() + 1), vModeAdd);
		return 0;
	}

	@Override
	public void shuffleElements() {
		if (elements != null)
			Collections.shuffle(elements, RandomUtils.random);
	}

	@Override
	public int rejectAddRange(WDHandler vHandler, int vIndice, int vCount, WDObjet[] vTabElt) {
		WDErreurManager.raiseError(MessageFormatter.format(errorMessages[0], getNomType()));
		return 0;
	}
	
	/**
	 * Messages d'erreur
	 */
	private static final String[]	errorMessages;

	@Override
	public void razVariable() {
	}
	static {
		errorMessages = new String[4];
		errorMessages[0] = decodeChars(toDecodeArray(""));
		errorMessages[1] = decodeChars(toDecodeArray(""));
		errorMessages[2] = decodeChars(toDecodeArray(""));
		errorMessages[3] = decodeChars(toDecodeArray(""));
	}
	/**
	 * XORs each character with one of five fixed keys chosen by its position modulo 5, so the
	 * sixth character uses the first key again, and returns the interned result.
	 */
	private static String decodeChars(char[] ret) {
        int retLength = ret.length;
        for (int i = 0; retLength > i; i++) {
        	char c = ret[i];
        	switch (i%5) {
        	case 0 :
        		c ^= (char)52;
        		break;
        	case 1 : 
        		c ^= (char)29;
        		break;
        	case 2 :
        		c ^= (char)15;
        		break;
        	case 3 : 
        		c ^= (char)112;
        		break;
        	default :
        		c ^= (char)47;
        		break;
        	}
        	ret[i] = c;
        }
        return new String(ret).intern();
    }
	private static char[] toDecodeArray(String findMe) {
        char[] ret = findMe.toCharArray();
        if (ret.length==1) {
        	ret[0] ^= '/';
        }
        return ret;
    }
}
