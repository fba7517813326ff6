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
   protected abstract int decodeType(int aP0);

   @Override
   public void release() {
      label = null;
   }

   @Override
   public void setProp(EWDPropriete aP0, String aP1) {
      switch (n.a[aP0.ordinal()]) {
         case 1 -> setLabel(aP1);
         default -> super.setProp(aP0, aP1);
      }
   }

   @Override
   public void setProp(EWDPropriete aP0, int aP1) {
      switch (n.a[aP0.ordinal()]) {
         case 2 -> setType(aP1);
         default -> super.setProp(aP0, aP1);
      }
   }

   private void setType(int aP0) {
      if (type != aP0) {
         type = aP0;
         modified = rowId >= 0;
      }
   }

   protected void copyFrom(TypedContactDataOperation aP0) {
      super.copyFrom(aP0);
      type = decodeType(aP0.type);
      label = aP0.label;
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
   public ContentProviderOperation.Builder getInsertOperation(long aP0) {
      return super.getInsertOperation(aP0)
            .withValue(columnNames[0], type)
            .withValue(columnNames[1], label);
   }

   @Override
   public ContentProviderOperation.Builder getUpdateOperation() {
      return super.getUpdateOperation()
            .withValue(columnNames[0], type)
            .withValue(columnNames[1], label);
   }

   public TypedContactDataOperation(Cursor aP0) {
      super(aP0);
      type = decodeType(fr.pcsoft.wdjava.database.util.CursorHelper.getInt(aP0, columnNames[0]));
      label = fr.pcsoft.wdjava.database.util.CursorHelper.getString(aP0, columnNames[1]);
   }

   public TypedContactDataOperation() {
   }

   private final void setLabel(String aP0) {
      if (!label.equals(aP0)) {
         label = aP0;
         modified = rowId >= 0;
      }
   }

   @Override
   public void setProp(EWDPropriete aP0, WDObjet aP1) {
      switch (n.a[aP0.ordinal()]) {
         case 1 -> {
            setLabel(aP1.getString());
         }
         case 2 -> {
            setType(aP1.getInt());
         }
         default -> super.setProp(aP0, aP1);
      }
   }

   @Override
   public WDObjet getProp(EWDPropriete aP0) {
      switch (n.a[aP0.ordinal()]) {
         case 1 -> {
            return new WDChaine(getLabel());
         }
         case 2 -> {
            return new WDEntier4(getType());
         }
         default -> {
            return super.getProp(aP0);
         }
      }
   }

   private final String getLabel() {
      return label;
   }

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

   private static char[] prepare(String aP1) {
      char[] aP1c = aP1.toCharArray();

      if (aP1c.length == 1)
         aP1c[0] = (char) (aP1c[0] ^ 102);
      return aP1c;
   }

   private static final String[] columnNames = {
         decrypt(prepare("")),
         decrypt(prepare("")),
   };
}
