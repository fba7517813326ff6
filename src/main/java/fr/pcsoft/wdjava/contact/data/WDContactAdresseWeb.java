package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Website;

/**
 * Adresse web d'un contact, avec son type et son étiquette.
 */
public class WDContactAdresseWeb extends TypedContactValue {

   public WDContactAdresseWeb() {
   }

   public WDContactAdresseWeb(Cursor aCursor) {
      super(aCursor, Website.URL);
   }
}
