package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;

/**
 * Adresse SIP d'un contact, avec son type et son étiquette.
 */
public class WDContactAdresseSIP extends TypedContactValue {

   public WDContactAdresseSIP() {
   }

   public WDContactAdresseSIP(Cursor aCursor) {
      super(aCursor, SipAddress.SIP_ADDRESS);
   }
}
