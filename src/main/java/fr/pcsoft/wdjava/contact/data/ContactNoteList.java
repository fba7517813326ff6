/*
 * Lists a contact's notes as WDContactNote elements. Unlike the other lists, it wraps raw values
 * into notes when they are added, and it supplies its own traversal. openCursor reads three
 * columns through WDContact.queryData. The column names are decoded at class load.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.collection.CollectionParcours;
import fr.pcsoft.wdjava.core.poo.cursor.CursorCollection;

public class ContactNoteList extends CursorCollection<WDContact, WDContactNote> {

   public ContactNoteList(WDContact aPerson) {
      super(aPerson);
   }

   @Override
   public WDObjet createElement() {
      return new WDContactNote();
   }

   @Override
   protected WDContactNote createElementFromCursor(Cursor cursor) {
      return new WDContactNote(cursor);
   }

   /**
    * Whatever value is given, a new WDContactNote is created and receives it through setValeur.
    * The note, not the raw value, is then stored with the same key and mode.
    */
   @Override
   public void addElement(WDObjet aValue,
         WDObjet key,
         int aMode) {

      WDContactNote aNote = new WDContactNote();
      aNote.setValeur(aValue);
      super.addElement(aNote, key, aMode);
   }

   @Override
   public Class<WDContactNote> getElementClass() {
      return WDContactNote.class;
   }

   @Override
   public int getTypeElement() {
      return 111;
   }

   @Override
   protected Cursor openCursor(WDContact aPerson) {

      // Three columns in the order 1, 2, 0.
      return WDContact.queryData(aPerson,
            columnNames[1],
            columnNames[2],
            columnNames[0]);
   }

   /**
    * Builds a CollectionParcours over this list from the start, end, step, sort and
    * single-dimension arguments. aInit is not passed on.
    */
   @Override
   public IWDParcours createTraversal(WDObjet aDebut,
         WDObjet aFin,
         WDObjet aPas,
         WDObjet aInit,
         boolean aTriCroissant,
         boolean aUneDimUnique) {

      return new CollectionParcours(
            this,
            aDebut,
            aFin,
            aPas,
            aTriCroissant,
            aUneDimUnique);
   }

   /**
    * XORs each char in place with the key for its index modulo 5 (104, 86, 94, 76, 40) and returns
    * the interned string. For example, index 5 reuses 104.
    */
   private static String decodeChars(char[] aP1) {
      for (int i = 0, l = aP1.length; l > i; i++) {
         char charAt = aP1[i];
         char decodeCharValue;
         switch (i % 5) {
            case 0:
               decodeCharValue = 104;
               break;
            case 1:
               decodeCharValue = 86;
               break;
            case 2:
               decodeCharValue = 94;
               break;
            case 3:
               decodeCharValue = 76;
               break;
            default:
               decodeCharValue = 40;
               break;
         }
         aP1[i] = (char) (charAt ^ decodeCharValue);
      }
      return new String(aP1).intern();
   }

   /**
    * A one-char input is first XOR-ed with 40. Longer inputs go to decodeChars unchanged.
    */
   private static char[] toDecodeArray(String aP1) {
      char[] aP1c = aP1.toCharArray();

      if (aP1c.length == 1)
         aP1c[0] = (char) (aP1c[0] ^ 40);
      return aP1c;
   }

   /**
    * Three names, all used by openCursor.
    */
   private static final String[] columnNames = {
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
   };
}
