/*
 * Lists a contact's web addresses as WDContactAdresseWeb elements. openCursor requests five
 * columns of the owning contact from WDContact.queryData. createElementFromCursor builds one
 * element per row, and createElement builds a blank one. The names come from a table decoded at
 * class load.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.cursor.CursorCollection;

public class ContactWebAddressList
      extends CursorCollection<WDContact, WDContactAdresseWeb> {

   public ContactWebAddressList(WDContact aPerson) {
      super(aPerson);
   }

   @Override
   public WDObjet createElement() {
      return new WDContactAdresseWeb();
   }

   @Override
   protected WDContactAdresseWeb createElementFromCursor(Cursor aCursor) {
      return new WDContactAdresseWeb(
            aCursor);
   }

   @Override
   public Class<WDContactAdresseWeb> getElementClass() {
      return WDContactAdresseWeb.class;
   }

   @Override
   public int getTypeElement() {
      // The element type code shared by all these lists.
      return 111;
   }

   @Override
   protected Cursor openCursor(WDContact aPerson) {
      // The five names go in the order 1, 2, 4, 0, 3.
      return WDContact.queryData(aPerson,
            columnNames[1],
            columnNames[2],
            columnNames[4],
            columnNames[0],
            columnNames[3]);
   }

   /**
    * Each char is XOR-ed in place with the key for its index modulo 5 (45, 42, 57, 107, 27). For
    * example, index 10 uses 45 again. Returns the interned string.
    */
   private static String decodeChars(char[] aP1) {
      for (int i = 0, l = aP1.length; l > i; i++) {
         char charAt = aP1[i];
         char decodeCharValue;
         switch (i % 5) {
            case 0:
               decodeCharValue = 45;
               break;
            case 1:
               decodeCharValue = 42;
               break;
            case 2:
               decodeCharValue = 57;
               break;
            case 3:
               decodeCharValue = 107;
               break;
            default:
               decodeCharValue = 27;
               break;
         }
         aP1[i] = (char) (charAt ^ decodeCharValue);
      }
      return new String(aP1).intern();
   }

   /**
    * Only a one-char input is changed beforehand, by XOR with 27.
    */
   private static char[] toDecodeArray(String aP1) {
      char[] aP1c = aP1.toCharArray();

      if (aP1c.length == 1)
         aP1c[0] = (char) (aP1c[0] ^ 27);
      return aP1c;
   }

   /**
    * Five names, all consumed by openCursor.
    */
   private static final String[] columnNames = {
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
   };
}
