package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Organization;

/**
 * Emploi (société) d'un contact, avec son type et son étiquette.
 */
public class WDContactEmploi extends TypedContactValue {

   public WDContactEmploi() {
   }

   public WDContactEmploi(Cursor aCursor) {
      super(aCursor, Organization.COMPANY);
   }
}
