/*
 * Lists one contact's email addresses as WDContactAdresseEmail elements. openCursor asks
 * WDContact.queryData for five columns of the given contact. createElementFromCursor builds an
 * element from a cursor row, and createElement makes an empty one. Column names come from a static
 * table decoded when the class loads.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.cursor.CursorCollection;

public class ContactEmailAddressList extends CursorCollection<WDContact, WDContactAdresseEmail> {

   @Override
   public WDObjet createElement() {
      return new WDContactAdresseEmail();
   }

   @Override
   protected WDContactAdresseEmail createElementFromCursor(Cursor aCursor) {
      return new WDContactAdresseEmail(
            aCursor);
   }

   @Override
   public Class<WDContactAdresseEmail> getElementClass() {
      return WDContactAdresseEmail.class;
   }

   @Override
   public int getTypeElement() {
      // Every list in this package returns this same element type code.
      return 111;
   }

   @Override
   protected Cursor openCursor(WDContact aPerson) {
      // Columns are passed in the order 0, 3, 4, 2, 1 rather than table order. Changing the order
      // changes what queryData receives in each argument position.
      return WDContact.queryData(aPerson,
            columnNames[0],
            columnNames[3],
            columnNames[4],
            columnNames[2],
            columnNames[1]);
   }

   public ContactEmailAddressList(WDContact aPerson) {
      super(aPerson);
   }

   /**
    * XORs each char in place with one of five keys chosen by index modulo 5 and returns the
    * interned string. For example, index 8 takes the case-3 key, 26.
    */
   private static String decodeChars(char[] aP1) {
      for (int i = 0, l = aP1.length; l > i; i++) {
         char charAt = aP1[i];
         char decodeCharValue;
         switch (i % 5) {
            case 0:
               decodeCharValue = 6;
               break;
            case 1:
               decodeCharValue = 50;
               break;
            case 2:
               decodeCharValue = 14;
               break;
            case 3:
               decodeCharValue = 26;
               break;
            default:
               decodeCharValue = 117;
               break;
         }
         aP1[i] = (char) (charAt ^ decodeCharValue);
      }
      return new String(aP1).intern();
   }

   /**
    * Only a one-char input is changed here: it is XOR-ed with 117, the key that the loop otherwise
    * applies at indexes 4, 9 and so on.
    */
   private static char[] toDecodeArray(String aP1) {
      char[] aP1c = aP1.toCharArray();

      if (aP1c.length == 1)
         aP1c[0] = (char) (aP1c[0] ^ 117);
      return aP1c;
   }

   /**
    * Built before any query can run. openCursor reads all five entries.
    */
   private static final String[] columnNames = {
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
   };
}
