/*
 * Holds a contact's note text, read from the cursor's Note.NOTE column, returned by both getValue
 * and getString, and replaced by setValeur.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Note;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.database.util.CursorHelper;

/**
 * Note d'un contact : un texte.
 */
public class WDContactNote extends ContactDataOperation {
   private String note = "";

   public WDContactNote() {
   }

   public WDContactNote(Cursor aCursor) {
      super(aCursor);
      note = CursorHelper.getString(aCursor, Note.NOTE);
   }

   @Override
   protected String getValue() {
      return note;
   }

   @Override
   public String getString() {
      return note;
   }

   @Override
   public void setValeur(WDObjet aValue) {
      note = aValue.getString();
      // A negative rowId leaves modified false, so only a note with a row id of zero or more is
      // flagged as changed.
      modified = rowId >= 0;
   }
}
