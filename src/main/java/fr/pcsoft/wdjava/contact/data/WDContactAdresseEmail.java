package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;

/**
 * Adresse e-mail d'un contact, avec son type et son étiquette.
 */
public class WDContactAdresseEmail extends TypedContactValue {

   public WDContactAdresseEmail() {
   }

   public WDContactAdresseEmail(Cursor aCursor) {
      super(aCursor, Email.ADDRESS);
   }
}
