/*
 * Traverses a CursorCollection and checks that the traversal's start object has the collection's
 * element type. When the types differ it raises an error naming both.
 */
package fr.pcsoft.wdjava.core.poo.cursor;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDStringUtils;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.collection.CollectionParcours;
import fr.pcsoft.wdjava.core.text.messages.MessageFormatter;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;

class CursorCollectionParcours extends CollectionParcours {
    /**
     * The collection whose element type initBounds checks; CursorCollection.createParcours passes
     * the same object as iCollection.
     */
    final CursorCollection owner;

    CursorCollectionParcours(CursorCollection vOwner, IWDCollection iCollection, WDObjet vObjetDebut, WDObjet vObjetFin,
                             WDObjet vObjetPas, boolean vbCroissant, boolean vCyclic) {
        // the super constructor calls initBounds(), which needs the owner
        super(iCollection, vObjetDebut, vObjetFin, vObjetPas, vbCroissant, vCyclic);
        owner = vOwner;
    }

    @Override
    protected void initBounds() {
        // owner is assigned only after the super constructor returns, so when that constructor
        // calls initBounds, the owner null test skips the type check.
        super.initBounds();
        // the start object must have the collection's element type
        if (owner != null && (objetDebut.getTypeVar() != owner.getTypeElement()))
            WDErreurManager.raiseError(MessageFormatter.format(errorMessage, objetDebut.getNomType(),
                    WDStringUtils.getTypeName(owner.getTypeElement())));
    }
    private static final String errorMessage;
    static {
        errorMessage = decodeChars(toDecodeArray(""));
    }
    /**
     * Builds the message by XORing each character with one of five keys picked by its position
     * modulo 5, then interning the string.
     */
    private static String decodeChars(char[] ret) {
        int retLength = ret.length;
        for (int i = 0; retLength > i; i++) {
        	char c = ret[i];
        	switch (i%5) {
        	case 0 :
        		c ^= (char)125;
        		break;
        	case 1 : 
        		c ^= (char)100;
        		break;
        	case 2 :
        		c ^= (char)44;
        		break;
        	case 3 : 
        		c ^= (char)116;
        		break;
        	default :
        		c ^= (char)56;
        		break;
        	}
        	ret[i] = c;
        }
        return new String(ret).intern();
    }
	private static char[] toDecodeArray(String findMe) {
        char[] ret = findMe.toCharArray();
        if (ret.length==1) {
        	ret[0] ^= '8';
        }
        return ret;
    }
}
