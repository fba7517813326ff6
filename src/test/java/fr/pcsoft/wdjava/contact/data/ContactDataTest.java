/*
 * Tests the contact data lists and items against a content provider stub that Robolectric
 * registers under the contacts authority. Before each test, setUp installs a test project and
 * seeds one e-mail data row for raw contact 7, which is the id of the shared person field. The
 * tests count the rows that each list type reads and check the values that addElement converts.
 * They also inspect the ContentValues and selection arguments of built insert, update and delete
 * operations, and walk a note list with a traversal that writes each note into a string variable.
 */
package fr.pcsoft.wdjava.contact.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.geo.GeoAddress;
import stubs.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class ContactDataTest {
	/**
	 * Id 7 matches the RAW_CONTACT_ID that row() writes into every seeded row.
	 */
	private final WDContact person = new WDContact(7);
	/**
	 * Rebuilt in setUp for each test, so rows added to its public rows list stay within one test;
	 * a list must be built after the rows it should count are added.
	 */
	private ContactsProvider contacts;

	/** An address of the geo package: its properties are given at creation. */
	static final class Address extends WDObjet implements GeoAddress {
		/**
		 * props and values are parallel arrays: the value at index i answers the property at index
		 * i, so constructor arguments go in the order type, label, street, city, region, postal
		 * code, country.
		 */
		private final EWDPropriete[] props = {EWDPropriete.PROP_TYPE, EWDPropriete.PROP_ETIQUETTE, EWDPropriete.PROP_RUE,
				EWDPropriete.PROP_VILLE, EWDPropriete.PROP_REGION, EWDPropriete.PROP_CODEPOSTAL, EWDPropriete.PROP_PAYS};
		private final String[] values;

		Address(String... values) {
			this.values = values;
		}

		@Override
		public WDObjet getProp(EWDPropriete prop) {
			// Linear scan; a property not among the seven falls back to WDObjet's own getProp.
			for (int i = 0; i < props.length; i++) {
				if (props[i] == prop) {
					return new WDChaine(values[i]);
				}
			}
			return super.getProp(prop);
		}

		@Override
		public String getString() {
			// Index 2 is the street, so the string form of an address is its street value.
			return values[2];
		}
	}

	@Before
	public void setUp() {
		// The context and project must be installed before any WD object is used; the analysis
		// name is empty here.
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), "");
		// Queries on ContactsContract URIs reach the stub through this authority.
		contacts = Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
		// Every test starts with this e-mail row, id 11, for contact 7.
		contacts.rows.add(row(Email.CONTENT_ITEM_TYPE, 11));
	}

	/**
	 * Each row built here belongs to contact 7 and carries the same e-mail address column,
	 * whatever MIME type it is given.
	 */
	private static ContentValues row(String mimeType, long id) {
		ContentValues row = new ContentValues();
		row.put(ContactsContract.Data.RAW_CONTACT_ID, 7);
		row.put(ContactsContract.Data.MIMETYPE, mimeType);
		row.put(ContactsContract.Data._ID, id);
		row.put(Email.ADDRESS, "member@club.ie");
		return row;
	}

	/**
	 * A MatrixCursor starts before its first row, so moveToFirst is needed before an item
	 * constructor reads the _ID of the row.
	 */
	private static MatrixCursor storedRow(long id) {
		MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.Data._ID});
		cursor.addRow(new Object[] {id});
		cursor.moveToFirst();
		return cursor;
	}

	@Test
	public void listsAskForTheHiddenMimeTypeAndColumns() {
		// the MIME types asked for are hidden (""): the contact's e-mail row is not found, nor anything else
		assertEquals(0, new ContactEmailAddressList(person).getNbElementTotal());
		assertEquals(0, new ContactEventList(person).getNbElementTotal());
		assertEquals(0, new ContactInstantMessageList(person).getNbElementTotal());
		assertEquals(0, new ContactJobList(person).getNbElementTotal());
		assertEquals(0, new ContactNoteList(person).getNbElementTotal());
		assertEquals(0, new ContactPostalAddressList(person).getNbElementTotal());
		assertEquals(0, new ContactSipAddressList(person).getNbElementTotal());
		assertEquals(0, new ContactWebAddressList(person).getNbElementTotal());

		// a row stored under "" is read, but the hidden projection brings neither its id nor its value
		contacts.rows.add(row("", 12));
		ContactEmailAddressList emails = new ContactEmailAddressList(person);
		assertEquals(1, emails.getNbElementTotal());
		// The row read back without its _ID column gives an item whose getId is -1.
		assertEquals(-1, ((WDContactAdresseEmail) emails.getElementByIndice(0)).getId());
	}

	@Test
	public void noteAndPostalListsConvertTheValuesTheyAdd() {
		ContactNoteList notes = new ContactNoteList(person);
		// The plain WDChaine is converted to a WDContactNote on add, which the checkType at index
		// 0 confirms.
		notes.addElement(new WDChaine("Left-handed"), new WDEntier4(1), 0);
		assertEquals("Left-handed", notes.getElementByIndice(0).checkType(WDContactNote.class).getString());

		ContactPostalAddressList addresses = new ContactPostalAddressList(person);
		// The type is given as the string "1" and read back below with getInt as 1, so the
		// conversion parses it.
		addresses.addElement(new Address("1", "home", "Main Street", "Wicklow", "Leinster", "A67", "Ireland"), new WDEntier4(1), 0);
		WDObjet added = addresses.getElementByIndice(0);
		assertTrue(added instanceof WDContactAdressePostale);
		assertEquals("Wicklow", added.getProp(EWDPropriete.PROP_VILLE).getString());
		assertEquals("A67", added.getProp(EWDPropriete.PROP_CODEPOSTAL).getString());
		assertEquals(1, added.getProp(EWDPropriete.PROP_TYPE).getInt());
		assertEquals("home", added.getProp(EWDPropriete.PROP_ETIQUETTE).getString());

		// read back, the address stays a contact address: the geo class is named by a hidden string
		assertTrue(addresses.get(1) instanceof WDContactAdressePostale);
	}

	@Test
	public void writeOperationsPutEveryValueUnderTheHiddenColumn() {
		WDContactAdresseEmail email = new WDContactAdresseEmail();
		email.setProp(EWDPropriete.PROP_ETIQUETTE, "club");
		email.setProp(EWDPropriete.PROP_TYPE, Email.TYPE_WORK);
		// Insert for raw contact 7, built from an item that was never read from a cursor.
		ContentProviderOperation insert = email.getInsertOperation(7).build();
		assertTrue(insert.isInsert());
		assertEquals(ContactsContract.Data.CONTENT_URI, insert.getUri());
		// contact id, address, type and label all go under "": the label is what is left
		ContentValues values = insert.resolveValueBackReferences(null, 0);
		assertEquals(1, values.size());
		assertEquals("club", values.get(""));
		// An item never read from a stored row has nothing to delete, so it gives no builder.
		assertNull(email.getDeleteOperation());

		// a stored note writes its new text, and is deleted by its id
		WDContactNote note = new WDContactNote(storedRow(12));
		note.setValeur(new WDChaine("Plays on Tuesdays"));
		assertEquals("Plays on Tuesdays", note.getUpdateOperation().build().resolveValueBackReferences(null, 0).get(""));
		ContentProviderOperation delete = note.getDeleteOperation().build();
		assertTrue(delete.isDelete());
		// The delete selects by the _ID of the stored cursor, 12, passed as a string argument.
		assertArrayEquals(new String[] {"12"}, delete.resolveSelectionArgsBackReferences(null, 0));
	}

	@Test
	public void typedItemsHoldTypeAndLabel() {
		WDContactAdresseWeb web = new WDContactAdresseWeb(storedRow(13));
		// Type and label set through setProp are read back below, and the label also ends up in
		// the update values.
		web.setProp(EWDPropriete.PROP_TYPE, new WDEntier4(3));
		web.setProp(EWDPropriete.PROP_ETIQUETTE, new WDChaine("blog"));
		assertEquals(3, web.getProp(EWDPropriete.PROP_TYPE).getInt());
		assertEquals("blog", web.getProp(EWDPropriete.PROP_ETIQUETTE).getString());
		assertEquals("blog", web.getUpdateOperation().build().resolveValueBackReferences(null, 0).get(""));

		// razVariable brings the type back to 0 and the label to empty, while a property that a
		// web address lacks, such as city, still throws WDException.
		web.razVariable();
		assertEquals(0, web.getProp(EWDPropriete.PROP_TYPE).getInt());
		assertEquals("", web.getProp(EWDPropriete.PROP_ETIQUETTE).getString());
		assertThrows(WDException.class, () -> web.getProp(EWDPropriete.PROP_VILLE));
	}

	@Test
	public void notesAreTraversedIntoAPlainStringVariable() {
		ContactNoteList notes = new ContactNoteList(person);
		notes.addElement(new WDChaine("Left-handed"), new WDEntier4(1), 0);
		notes.addElement(new WDChaine("Coach"), new WDEntier4(2), 0);
		WDChaine note = new WDChaine("");
		// Each successful testParcours copies the current note into the note variable; with these
		// flags the notes come in the order they were added.
		IWDParcours traversal = notes.createTraversal(note, null, null, null, true, false);
		List<String> seen = new ArrayList<>();
		while (traversal.testParcours()) {
			seen.add(note.getString());
		}
		assertEquals(List.of("Left-handed", "Coach"), seen);
	}
}
