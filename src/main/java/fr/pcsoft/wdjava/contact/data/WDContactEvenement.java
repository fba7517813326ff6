package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Event;

/**
 * Événement (anniversaire ...) d'un contact, avec son type et son étiquette.
 */
public class WDContactEvenement extends TypedContactValue {

   public WDContactEvenement() {
   }

   public WDContactEvenement(Cursor aCursor) {
      super(aCursor, Event.START_DATE);
   }
}
