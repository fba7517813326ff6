/*
 * Extends a contact-data row with an integer type and a string label. Both are exposed as
 * properties and written to two extra columns on insert and update. Type and label are read from
 * the cursor when a row is loaded, passing the type through the subclass decodeType. Changing
 * either one through a property marks the row modified only when it already has a stored rowId.
 * Property routing uses TypedPropertyKind.byOrdinal: kind 1 is the label and kind 2 is the type.
 */
package fr.pcsoft.wdjava.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public abstract class TypedContactDataOperation extends ContactDataOperation {
   protected int type = 0;
   protected String label = "";

   // Maps a type read from a cursor or copied from another item.
   protected abstract int decodeType(int aType);

   @Override
   public void release() {
      // Only the label is dropped here. type keeps its value.
      label = null;
   }

   @Override
   public void setProp(EWDPropriete aProp, String aValue) {
      // Only kind 1, the label, is handled for string values. Every other property, including a
      // type given as a string, goes to the superclass.
      switch (TypedPropertyKind.byOrdinal[aProp.ordinal()]) {
         case 1 -> setLabel(aValue);
         default -> super.setProp(aProp, aValue);
      }
   }

   @Override
   public void setProp(EWDPropriete aProp, int aValue) {
      // For int values, only kind 2 sets the type. Other kinds are delegated.
      switch (TypedPropertyKind.byOrdinal[aProp.ordinal()]) {
         case 2 -> setType(aValue);
         default -> super.setProp(aProp, aValue);
      }
   }

   /**
    * A repeated value leaves the modified flag as it is. Otherwise the flag becomes true only for
    * a stored row. For example, changing type from 1 to 3 with rowId 12 sets modified to true, and
    * the same change with rowId -1 sets it to false.
    */
   private void setType(int aType) {
      if (type != aType) {
         type = aType;
         modified = rowId >= 0;
      }
   }

   protected void copyFrom(TypedContactDataOperation aSource) {
      super.copyFrom(aSource);
      // The source type goes through decodeType again. The label is copied by reference.
      type = decodeType(aSource.type);
      label = aSource.label;
   }

   private int getType() {
      return type;
   }

   @Override
   public void razVariable() {
      super.razVariable();
      type = 0;
      label = "";
   }

   @Override
   public ContentProviderOperation.Builder getInsertOperation(long aPersonId) {
      // The base insert sets the value and person columns. Type goes under columnNames[0] and
      // label under columnNames[1].
      return super.getInsertOperation(aPersonId)
            .withValue(columnNames[0], type)
            .withValue(columnNames[1], label);
   }

   @Override
   public ContentProviderOperation.Builder getUpdateOperation() {
      // Adds type and label to the builder returned by the base update.
      return super.getUpdateOperation()
            .withValue(columnNames[0], type)
            .withValue(columnNames[1], label);
   }

   public TypedContactDataOperation(Cursor aCursor) {
      // The cursor is first handed to the base constructor. Then the raw type is passed through
      // decodeType and the label is read as a string.
      super(aCursor);
      type = decodeType(fr.pcsoft.wdjava.database.util.CursorHelper.getInt(aCursor, columnNames[0]));
      label = fr.pcsoft.wdjava.database.util.CursorHelper.getString(aCursor, columnNames[1]);
   }

   public TypedContactDataOperation() {
   }

   private final void setLabel(String aLabel) {
      // Works like setType: an equal label changes nothing, and a new one sets modified to whether
      // rowId is 0 or more.
      if (!label.equals(aLabel)) {
         label = aLabel;
         modified = rowId >= 0;
      }
   }

   @Override
   public void setProp(EWDPropriete aProp, WDObjet aValue) {
      // Handles both kinds for WDObjet values, converting with getString for the label and getInt
      // for the type.
      switch (TypedPropertyKind.byOrdinal[aProp.ordinal()]) {
         case 1 -> {
            setLabel(aValue.getString());
         }
         case 2 -> {
            setType(aValue.getInt());
         }
         default -> super.setProp(aProp, aValue);
      }
   }

   @Override
   public WDObjet getProp(EWDPropriete aProp) {
      // Returns fresh wrapper objects, a WDChaine for the label and a WDEntier4 for the type, so
      // changing a returned object does not alter the fields.
      switch (TypedPropertyKind.byOrdinal[aProp.ordinal()]) {
         case 1 -> {
            return new WDChaine(getLabel());
         }
         case 2 -> {
            return new WDEntier4(getType());
         }
         default -> {
            return super.getProp(aProp);
         }
      }
   }

   private final String getLabel() {
      return label;
   }

   /**
    * XORs each char in place with the key for index % 5 (125, 85, 37, 23, 102). For example, index
    * 4 uses 102. Returns the interned string.
    */
   private static String decrypt(char[] aP1) {
      for (int i = 0, l = aP1.length; l > i; i++) {
         char charAt = aP1[i];
         char decryptValue;
         switch (i % 5) {
            case 0:
               decryptValue = 125;
               break;
            case 1:
               decryptValue = 85;
               break;
            case 2:
               decryptValue = 37;
               break;
            case 3:
               decryptValue = 23;
               break;
            default:
               decryptValue = 102;
               break;
         }
         aP1[i] = (char) (charAt ^ decryptValue);
      }
      return new String(aP1).intern();
   }

   /**
    * A one-char input is pre-XOR-ed with 102. Other lengths pass through unchanged.
    */
   private static char[] prepare(String aP1) {
      char[] aP1c = aP1.toCharArray();

      if (aP1c.length == 1)
         aP1c[0] = (char) (aP1c[0] ^ 102);
      return aP1c;
   }

   /**
    * Two names: 0 is the type column and 1 the label column, used by the cursor constructor and
    * both write operations.
    */
   private static final String[] columnNames = {
         decrypt(prepare("")),
         decrypt(prepare("")),
   };
}
