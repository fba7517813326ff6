/*
 * Exercises CursorCollection through a minimal subclass that reads three rows from a MatrixCursor
 * (_id 11, 12, 13, named b, c, a) and turns each into a Ligne. The collection test follows one
 * instance through load, sort, reverse, add by copy, insert by reference, removal and
 * queueDeletions, and counts the deletions that land as operations in the parent Lot. The error
 * test expects a WDException from each of four bad calls. The traversal test walks the rows
 * backward into a Ligne variable.
 */
package fr.pcsoft.wdjava.core.poo.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Collection chargée depuis un curseur (lignes _id, nom) ; les suppressions s'ajoutent au lot parent.
 */
@RunWith(RobolectricTestRunner.class)
public class CursorCollectionTest
{
	/**
	 * Builds no operations of its own, so getOperations counts only the deletions that the
	 * collection queues.
	 */
	static class Lot extends CursorBatchBase
	{
		@Override
		protected void buildOperations()
		{
		}
	}

	static class Ligne extends CursorElement
	{
		String nom;

		Ligne(Cursor c)
		{
			super(c);
			// Column 1 is nom and column 0 is _id, as the cursor in queryCursor declares them.
			nom = c.getString(1);
		}

		@Override
		public ContentProviderOperation.Builder getDeleteOperation()
		{
			// The delete URI ends with the row id, so deleting row 12 targets a path ending in
			// /12.
			return ContentProviderOperation.newDelete(Uri.parse("content://lignes/" + rowId));
		}

		@Override
		public String getString()
		{
			return nom;
		}

		@Override
		public void setValeur(WDObjet valeur)
		{
			nom = valeur.getString();
		}
	}

	static class Lignes extends CursorCollection<Lot, Ligne>
	{
		Lignes(Lot lot)
		{
			super(lot);
		}

		@Override
		protected Cursor queryCursor(Lot lot)
		{
			// A null batch yields no cursor, and the collection is then empty, as the last
			// assertion of the collection test checks.
			if (lot == null)
			{
				return null;
			}
			MatrixCursor c = new MatrixCursor(new String[] {"_id", "nom"});
			c.addRow(new Object[] {11, "b"});
			c.addRow(new Object[] {12, "c"});
			c.addRow(new Object[] {13, "a"});
			return c;
		}

		@Override
		protected Ligne createElement(Cursor c)
		{
			return new Ligne(c);
		}

		@Override
		public Class<Ligne> getElementClass()
		{
			return Ligne.class;
		}

		@Override
		public int getTypeElement()
		{
			return 111;
		}
	}

	private static List<String> noms(Lignes lignes)
	{
		List<String> noms = new ArrayList<String>();
		for (int i = 0; i < lignes.getNbElementTotal(); i++)
		{
			noms.add(lignes.getElementByIndice(i).getString());
		}
		return noms;
	}

	/** Chargement, ajout (copie ou objet), tri, inversion, suppressions mises en lot. */
	@Test
	public void collection()
	{
		Lot lot = new Lot();
		Lignes lignes = new Lignes(lot);
		// The rows come in cursor order, not sorted.
		assertEquals(List.of("b", "c", "a"), noms(lignes));
		lignes.sortAscending(1, 3);
		assertEquals(List.of("a", "b", "c"), noms(lignes));
		lignes.reverseElements();
		assertEquals(List.of("c", "b", "a"), noms(lignes));

		// After the reverse, element 0 is the row named c; its clone is renamed d.
		Ligne nouvelle = (Ligne) lignes.getElementByIndice(0).getClone();
		nouvelle.nom = "d";
		// addElement stores a copy, so the fourth element is not the same object.
		lignes.addElement(nouvelle, 0);
		assertNotSame(nouvelle, lignes.getElementByIndice(3));
		// insertElement keeps the object itself, and its WDEntier4 position is 1-based: position 1
		// lands at index 0.
		lignes.insertElement(nouvelle, new WDEntier4(1), 1);
		assertSame(nouvelle, lignes.getElementByIndice(0));

		// Removing a stored element queues its delete in the lot right away.
		lignes.removeElement(new WDEntier4(2));
		assertEquals(1, lot.getOperations().size());
		lignes.queueDeletions();
		// Load 3, add 1, insert 1 and remove 1 leave four elements; each adds one delete to the
		// one already queued, giving 5, and the collection is emptied.
		assertEquals(5, lot.getOperations().size());
		assertEquals(0, lignes.getNbElementTotal());
		// Reverse and shuffle must work on an empty collection.
		lignes.reverseElements();
		lignes.shuffleElements();
		assertEquals(0, new Lignes(null).getNbElementTotal());
	}

	/** Erreurs : élément d'un autre type, tri hors des bornes, indice de suppression. */
	@Test
	public void erreurs()
	{
		Lignes lignes = new Lignes(new Lot());
		// A WDChaine is not a Ligne, the range 1 to 9 goes past the three rows, and position 0 is
		// below the 1-based first position.
		for (Runnable r : new Runnable[] {() -> lignes.addElement(new WDChaine("x"), 0), () -> lignes.sortDescending(1, 9),
			() -> lignes.removeElement(new WDEntier4(0)), () -> lignes.rejectAdd(1, null)})
		{
			try
			{
				r.run();
				fail();
			}
			catch (WDException e)
			{
				// erreur du runtime (message caché)
			}
		}
	}

	/** POUR TOUT : la variable reçoit chaque élément ; une variable d'un autre type est refusée. */
	@Test
	public void parcours()
	{
		Lignes lignes = new Lignes(new Lot());
		// The traversal variable must be a Ligne; a clone of the first row serves.
		Ligne variable = (Ligne) lignes.getElementByIndice(0).getClone();
		// Walks from the last row down, so the unsorted b, c, a come out as a, c, b.
		IWDParcours parcours = lignes.createParcours(variable, null, null, null, false, false);
		List<String> vus = new ArrayList<String>();
		while (parcours.testParcours())
		{
			vus.add(variable.nom);
		}
		assertEquals(List.of("a", "c", "b"), vus);
		try
		{
			// A WDChaine variable is refused by either createParcours or testParcours, so the
			// catch covers both calls.
			lignes.createParcours(new WDChaine(), null, null, null, true, false).testParcours();
			fail();
		}
		catch (WDException e)
		{
			// type de la variable
		}
	}
}
