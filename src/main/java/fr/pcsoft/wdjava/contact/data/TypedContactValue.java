package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.database.util.CursorHelper;

/**
 * Donnée typée d'un contact dont la valeur tient dans une colonne (adresse, date, société ...).
 */
abstract class TypedContactValue extends TypedContactDataOperation {
   private String value = "";

   TypedContactValue() {
   }

   TypedContactValue(Cursor aCursor, String aColumn) {
      super(aCursor);
      value = CursorHelper.getString(aCursor, aColumn);
   }

   @Override
   protected String getValue() {
      return value;
   }

   // Les types du fournisseur des contacts sont gardés tels quels
   @Override
   protected int decodeType(int aType) {
      return aType;
   }
}
