/*
 * Lists a contact's job entries as WDContactEmploi elements. openCursor queries nine columns
 * through WDContact.queryData, and createElementFromCursor turns each returned row into an
 * element. createElement makes an empty element for values added later. The nine names are decoded
 * at class load by the helpers below.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.cursor.CursorCollection;

public class ContactJobList extends CursorCollection<WDContact, WDContactEmploi> {

   public ContactJobList(WDContact aPerson) {
      super(aPerson);
   }

   @Override
   public WDObjet createElement() {
      return new WDContactEmploi();
   }

   @Override
   protected WDContactEmploi createElementFromCursor(Cursor aCursor) {
      return new WDContactEmploi(aCursor);
   }

   @Override
   protected Cursor openCursor(WDContact aPerson) {

      // All nine table entries are passed, in the order 8, 6, 1, 3, 5, 2, 4, 0, 7. queryData
      // receives them positionally, so the order matters.
      return WDContact.queryData(aPerson,
            columnNames[8],
            columnNames[6],
            columnNames[1],
            columnNames[3],
            columnNames[5],
            columnNames[2],
            columnNames[4],
            columnNames[0],
            columnNames[7]);
   }

   @Override
   public Class<WDContactEmploi> getElementClass() {
      return WDContactEmploi.class;
   }

   @Override
   public int getTypeElement() {
      // The shared element type code used across these contact lists.
      return 111;
   }

   /**
    * Rewrites each char in place as char XOR key, where the key cycles 20, 76, 79, 8, 90 by index
    * modulo 5. For example, index 12 uses 79. Returns the interned string.
    */
   private static String decodeChars(char[] aP1) {
      for (int i = 0, l = aP1.length; l > i; i++) {
         char charAt = aP1[i];
         char decodeCharValue;
         switch (i % 5) {
            case 0:
               decodeCharValue = 20;
               break;
            case 1:
               decodeCharValue = 76;
               break;
            case 2:
               decodeCharValue = 79;
               break;
            case 3:
               decodeCharValue = 8;
               break;
            default:
               decodeCharValue = 90;
               break;
         }
         aP1[i] = (char) (charAt ^ decodeCharValue);
      }
      return new String(aP1).intern();
   }

   /**
    * When the input is exactly one char, it is XOR-ed with 90 before the loop applies the index-0
    * key.
    */
   private static char[] toDecodeArray(String aP1) {
      char[] aP1c = aP1.toCharArray();

      if (aP1c.length == 1)
         aP1c[0] = (char) (aP1c[0] ^ 90);
      return aP1c;
   }

   /**
    * Nine names, matching the nine arguments of openCursor.
    */
   private static final String[] columnNames = {
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
   };
}
