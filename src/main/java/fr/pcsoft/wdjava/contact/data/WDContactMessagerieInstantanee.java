package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Im;

/**
 * Compte de messagerie instantanée d'un contact, avec son type et son étiquette.
 */
public class WDContactMessagerieInstantanee extends TypedContactValue {

   public WDContactMessagerieInstantanee() {
   }

   public WDContactMessagerieInstantanee(Cursor aCursor) {
      super(aCursor, Im.DATA);
   }
}
