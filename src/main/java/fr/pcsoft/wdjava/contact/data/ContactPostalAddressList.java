/*
 * Lists a contact's postal addresses as WDContactAdressePostale elements and converts them to and
 * from GeoAddress values. On add, a GeoAddress is copied into a new contact address. On get, a
 * stored contact address is copied into a fresh instance of a class loaded by name from the column
 * table. openCursor reads nine columns through WDContact.queryData. Both directions copy the same
 * seven properties, so a property added to one copy must be added to the other.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugLogger;
import fr.pcsoft.wdjava.core.poo.cursor.CursorCollection;

public class ContactPostalAddressList extends CursorCollection<WDContact, WDContactAdressePostale> {

   @Override
   public void addElement(WDObjet aValue,
         WDObjet aIndex,
         int aMode) {

      // When checkType yields a GeoAddress, the value is converted. When it yields null, the value
      // goes to the base addElement as it is.
      fr.pcsoft.wdjava.geo.GeoAddress aGeoAddressRef = aValue.checkType(fr.pcsoft.wdjava.geo.GeoAddress.class);
      if (aGeoAddressRef != null) {
         WDObjet aGeoAddress = (WDObjet) aGeoAddressRef;

         // A blank contact address receives PROP_TYPE, PROP_ETIQUETTE, PROP_VILLE, PROP_PAYS,
         // PROP_REGION, PROP_CODEPOSTAL and PROP_RUE from the GeoAddress. No other property is
         // carried over.
         WDContactAdressePostale aAddress = new WDContactAdressePostale();
         aAddress.setProp(EWDPropriete.PROP_TYPE,
               aGeoAddress.getProp(EWDPropriete.PROP_TYPE));
         aAddress.setProp(
               EWDPropriete.PROP_ETIQUETTE,
               aGeoAddress.getProp(EWDPropriete.PROP_ETIQUETTE));


         aAddress.setProp(EWDPropriete.PROP_VILLE,
               aGeoAddress.getProp(EWDPropriete.PROP_VILLE));
         aAddress.setProp(EWDPropriete.PROP_PAYS,
               aGeoAddress.getProp(EWDPropriete.PROP_PAYS));
         aAddress.setProp(EWDPropriete.PROP_REGION,
               aGeoAddress.getProp(EWDPropriete.PROP_REGION));
         aAddress.setProp(EWDPropriete.PROP_CODEPOSTAL,
               aGeoAddress.getProp(EWDPropriete.PROP_CODEPOSTAL));
         aAddress.setProp(EWDPropriete.PROP_RUE,
               aGeoAddress.getProp(EWDPropriete.PROP_RUE));

         // The converted element replaces the argument, so the base class stores a
         // WDContactAdressePostale rather than the GeoAddress.
         aValue = aAddress;
      }

      // The index and mode are passed through unchanged in both branches.
      super.addElement(aValue,
            aIndex,
            aMode);
   }

   @Override
   public WDObjet get(int aPosition) {
      // Elements that checkType does not see as WDContactAdressePostale are returned exactly as
      // the base class gave them.
      WDObjet aObject = super.get(aPosition);
      WDContactAdressePostale aAddress = aObject.checkType(WDContactAdressePostale.class);
      if (aAddress != null) {
         try {
            // Reflection creates an instance of the class named by columnNames[0]. That class
            // needs an accessible no-argument constructor, and the instance must be a WDObjet or
            // the cast throws.
            WDObjet aAddressToReturn = (WDObjet)
                  Class.forName(
                        columnNames[0]).newInstance();

            // The same seven properties that addElement reads from a GeoAddress are copied back
            // here. A round trip through add and get therefore keeps those seven values.
            aAddressToReturn.setProp(
                  EWDPropriete.PROP_TYPE,
                  aAddress.getProp(EWDPropriete.PROP_TYPE));
            aAddressToReturn.setProp(
                  EWDPropriete.PROP_ETIQUETTE,
                  aAddress.getProp(EWDPropriete.PROP_ETIQUETTE));


            aAddressToReturn.setProp(
                  EWDPropriete.PROP_VILLE,
                  aAddress.getProp(EWDPropriete.PROP_VILLE));
            aAddressToReturn.setProp(
                  EWDPropriete.PROP_PAYS,
                  aAddress.getProp(EWDPropriete.PROP_PAYS));
            aAddressToReturn.setProp(
                  EWDPropriete.PROP_REGION,
                  aAddress.getProp(EWDPropriete.PROP_REGION));
            aAddressToReturn.setProp(
                  EWDPropriete.PROP_CODEPOSTAL,
                  aAddress.getProp(
                        EWDPropriete.PROP_CODEPOSTAL));
            aAddressToReturn.setProp(
                  EWDPropriete.PROP_RUE,
                  aAddress.getProp(EWDPropriete.PROP_RUE));

            // Only after every setProp succeeds does the caller get the new object.
            aObject = aAddressToReturn;
         } catch (Exception aException) {
            // Any failure while loading, instantiating or filling the object is logged with
            // columnNames[1] as its message. The original stored element is then returned, so a
            // caller may receive either class.
            DebugLogger.logError(columnNames[1],
                  aException);
         }
      }
      return aObject;
   }

   @Override
   public WDObjet createElement() {
      return new WDContactAdressePostale();
   }

   @Override
   protected WDContactAdressePostale createElementFromCursor(Cursor aCursor) {
      return new WDContactAdressePostale(
            aCursor);
   }

   @Override
   public Class<WDContactAdressePostale> getElementClass() {
      return WDContactAdressePostale.class;
   }

   @Override
   public int getTypeElement() {
      return 111;
   }

   @Override
   protected Cursor openCursor(WDContact aPerson) {

      // Passes nine of the eleven names, indexes 2 to 10, in the order 4, 6, 5, 9, 8, 3, 2, 7, 10.
      // Indexes 0 and 1 serve get instead.
      return WDContact.queryData(aPerson,
            columnNames[4],
            columnNames[6],
            columnNames[5],
            columnNames[9],
            columnNames[8],
            columnNames[3],
            columnNames[2],
            columnNames[7],
            columnNames[10]);
   }

   public ContactPostalAddressList(WDContact aPerson) {
      super(aPerson);
   }

   /**
    * XORs each char in place with the key for index % 5 (52, 36, 102, 5, 119) and returns the
    * interned string. For example, index 9 uses 119.
    */
   private static String decodeChars(char[] aP1) {
      for (int i = 0, l = aP1.length; l > i; i++) {
         char charAt = aP1[i];
         char decodeCharValue;
         switch (i % 5) {
            case 0:
               decodeCharValue = 52;
               break;
            case 1:
               decodeCharValue = 36;
               break;
            case 2:
               decodeCharValue = 102;
               break;
            case 3:
               decodeCharValue = 5;
               break;
            default:
               decodeCharValue = 119;
               break;
         }
         aP1[i] = (char) (charAt ^ decodeCharValue);
      }
      return new String(aP1).intern();
   }

   /**
    * A one-char input is XOR-ed with 119 first. Other lengths are left as is.
    */
   private static char[] toDecodeArray(String aP1) {
      char[] aP1c = aP1.toCharArray();

      if (aP1c.length == 1)
         aP1c[0] = (char) (aP1c[0] ^ 119);
      return aP1c;
   }

   /**
    * Eleven entries: 0 is the class name used in get, 1 is the log message, and 2 to 10 are the
    * query columns.
    */
   private static final String[] columnNames = {
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
         decodeChars(toDecodeArray("")),
   };
}
