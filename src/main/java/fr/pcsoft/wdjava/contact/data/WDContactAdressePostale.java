/*
 * Holds one postal address of a contact as five text parts that can be read from a provider cursor
 * row and then read or edited through properties. The parent class keeps the type, the label and
 * the row's pending state. Setting any of the five parts flags the address as modified only when
 * it already exists as a row.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.database.util.CursorHelper;

/**
 * Adresse postale d'un contact : rue, ville, région, code postal et pays, avec son type et son étiquette.
 */
public class WDContactAdressePostale extends TypedContactDataOperation {
   private String street = "";
   private String city = "";
   private String region = "";
   private String postcode = "";
   private String country = "";

   public WDContactAdressePostale() {
   }

   /**
    * The cursor must be positioned on a StructuredPostal data row; the parent reads its common
    * columns first.
    */
   public WDContactAdressePostale(Cursor aCursor) {
      super(aCursor);
      street = CursorHelper.getString(aCursor, StructuredPostal.STREET);
      city = CursorHelper.getString(aCursor, StructuredPostal.CITY);
      region = CursorHelper.getString(aCursor, StructuredPostal.REGION);
      postcode = CursorHelper.getString(aCursor, StructuredPostal.POSTCODE);
      country = CursorHelper.getString(aCursor, StructuredPostal.COUNTRY);
   }

   // La rue est la valeur écrite à l'insertion
   @Override
   protected String getValue() {
      return street;
   }

   // Les types du fournisseur des contacts sont gardés tels quels
   @Override
   protected int decodeType(int aType) {
      return aType;
   }

   @Override
   public void setProp(EWDPropriete aProp, WDObjet aValue) {
      // The value is converted to a string once, before the switch, and serves whichever of the
      // five parts is set.
      String s = aValue.getString();
      switch (aProp) {
         case PROP_RUE -> street = s;
         case PROP_VILLE -> city = s;
         case PROP_REGION -> region = s;
         case PROP_CODEPOSTAL -> postcode = s;
         case PROP_PAYS -> country = s;
         // Any other property goes to the parent, and returning here skips the modified flag
         // below.
         default -> {
            super.setProp(aProp, aValue);
            return;
         }
      }
      // Only a stored row (rowId of 0 or more) is marked modified; for an address with a negative
      // rowId the flag is set to false.
      modified = rowId >= 0;
   }

   @Override
   public WDObjet getProp(EWDPropriete aProp) {
      // Each read builds a new WDChaine, so changing the returned object does not change the
      // stored part.
      return switch (aProp) {
         case PROP_RUE -> new WDChaine(street);
         case PROP_VILLE -> new WDChaine(city);
         case PROP_REGION -> new WDChaine(region);
         case PROP_CODEPOSTAL -> new WDChaine(postcode);
         case PROP_PAYS -> new WDChaine(country);
         default -> super.getProp(aProp);
      };
   }
}
