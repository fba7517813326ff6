/*
 * Checks CollectionParcours over a WDTableauSimple of strings. A helper drains a traversal by
 * calling testParcours until it fails, and records the value of the variable after each call. The
 * tests cover forward and backward order, reset, an out-of-range getElementAt, finParcours
 * releasing the source, and an empty array in both directions.
 */
package fr.pcsoft.wdjava.core.parcours.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

/**
 * POUR TOUT sur une collection indicée.
 */
public class CollectionParcoursTest
{
	/**
	 * Relies on testParcours writing the current element into the variable before it returns true.
	 */
	private static List<String> parcourir(IWDParcours parcours, WDChaine variable)
	{
		List<String> vus = new ArrayList<String>();
		while (parcours.testParcours())
		{
			vus.add(variable.getString());
		}
		return vus;
	}

	/** Sens croissant puis décroissant ; la variable reçoit chaque élément ; reset reprend au début. */
	@Test
	public void parcours()
	{
		WDTableauSimple tableau = new WDTableauSimple(List.of(new WDChaine("a"), new WDChaine("b"), new WDChaine("c")), null);
		WDChaine variable = new WDChaine();
		// The fifth argument sets the direction: true walks from the first element up, false from
		// the last down, as the third walk shows.
		CollectionParcours parcours = new CollectionParcours(tableau, variable, null, null, true, false);
		assertSame(tableau, parcours.getSource());
		assertEquals(List.of("a", "b", "c"), parcourir(parcours, variable));
		assertFalse(parcours.testParcours());
		parcours.reset();
		assertEquals(List.of("a", "b", "c"), parcourir(parcours, variable));

		assertEquals(List.of("c", "b", "a"), parcourir(new CollectionParcours(tableau, variable, null, null, false, false), variable));
		// Index 3 is one past the last of three elements and gives null rather than throwing.
		assertEquals(null, parcours.getElementAt(3));
		parcours.finParcours();
		// After finParcours the traversal no longer holds its source.
		assertSame(null, parcours.getSource());
	}

	/** Une collection vide ne fait aucun tour, dans les deux sens. */
	@Test
	public void collectionVide()
	{
		WDTableauSimple vide = new WDTableauSimple(List.<WDChaine>of(), null);
		assertFalse(new CollectionParcours(vide, new WDChaine(), null, null, true, false).testParcours());
		assertFalse(new CollectionParcours(vide, new WDChaine(), null, null, false, false).testParcours());
	}
}
