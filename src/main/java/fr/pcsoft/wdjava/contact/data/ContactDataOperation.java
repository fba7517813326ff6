/*
 * Base for one stored or pending contact-data row that turns its state into content-provider
 * operations on ContactsContract.Data. Subclasses supply the value written by getValue. Insert
 * links the row to a person id. Update and delete target the existing row through rowId and return
 * null while rowId is negative. The three column names come from a static table filled at class
 * load by XOR-ing literals with a five-key cycle.
 */
package fr.pcsoft.wdjava.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.poo.cursor.CursorItem;

public abstract class ContactDataOperation extends CursorItem<WDContact> {

   // Value written to the first column when the row is inserted.
   protected abstract String getValue();

   @Override
   public ContentProviderOperation.Builder getDeleteOperation() {
      // A negative rowId means the row has no stored counterpart, so there is nothing to delete
      // and the caller receives null instead of a builder.
      if (rowId < 0) {
         return null;
      }
      // The selection text is columnNames[2], and rowId, turned into a string, is its single
      // selection argument.
      return ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection(columnNames[2], new String[]{
            String.valueOf(rowId)
      });
   }


   @Override
   public ContentProviderOperation.Builder getInsertOperation(long personId) {
      // Unlike update and delete, insert never checks rowId. It always starts a new row, writing
      // personId under columnNames[1] and the subclass value under columnNames[0].
      return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValue(columnNames[1],
                  personId).
            withValue(columnNames[0], getValue());
   }

   @Override
   public ContentProviderOperation.Builder getUpdateOperation() {
      // Only a row that already has an id can be updated. In the other case this falls through to
      // return null, as getDeleteOperation does.
      if (rowId >= 0) {
         return ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(columnNames[2], new String[]{
               String.valueOf(rowId)
         }).withValue(columnNames[0], getValue());
      }
      return null;
   }

   public ContactDataOperation(Cursor aCursor) {
      super(aCursor);
   }

   public ContactDataOperation() {
   }

   /**
    * Rewrites the array in place, XOR-ing each char with a key picked by index modulo 5, and
    * returns the interned string. For example, index 7 gives 7 % 5 = 2, which shares the key 108
    * with index 1.
    */
   private static String decrypt(char[] aP1) {
      for (int i = 0, l = aP1.length; l > i; i++) {
         char charAt = aP1[i];
         char decryptValue;
         switch (i % 5) {
            case 0:
               decryptValue = 91;
               break;
            case 1:
            case 2:
               decryptValue = 108;
               break;
            case 3:
               decryptValue = 44;
               break;
            default:
               decryptValue = 67;
               break;
         }
         aP1[i] = (char) (charAt ^ decryptValue);
      }
      return new String(aP1).intern();
   }

   /**
    * A one-char input is XOR-ed with 67, the index-4 key, before decrypt applies the index-0 key
    * to it. Longer inputs are returned unchanged.
    */
   private static char[] prepare(String aP1) {
      char[] aP1c = aP1.toCharArray();

      if (aP1c.length == 1)
         aP1c[0] = (char) (aP1c[0] ^ 67);
      return aP1c;
   }

   /**
    * Filled once when the class loads. Entry 0 is the value column, 1 the person-id column and 2
    * the row selection, as the operations above use them.
    */
   private static final String[] columnNames = {
         decrypt(prepare("")),
         decrypt(prepare("")),
         decrypt(prepare("")),
   };
}
