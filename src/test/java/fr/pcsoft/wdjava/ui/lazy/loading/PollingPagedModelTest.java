package fr.pcsoft.wdjava.ui.lazy.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.ui.champs.TableField;

/**
 * Chargement progressif d'un champ table sur le fichier tproduct de l'analyse.
 */
@RunWith(RobolectricTestRunner.class)
public class PollingPagedModelTest
{
	private TableField table;

	@Before
	public void installer()
	{
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), "clubmember");
		table = new TableField();
		table.setNom("TABLE_Produits");
		table.setFichierParcouru("tproduct", "name");
	}

	private static void produits(int nb)
	{
		DatabaseTable p = WDAPIHF.getFichierSansCasseNiAccent("tproduct");
		for (int i = 1; i <= nb; i++)
		{
			p.getRubriqueSansCasseNiAccent("name").setValeur("Court " + i);
			WDAPIHF.hAjoute(p);
		}
	}

	/** Exécute les passages programmés sur le thread principal ; faux s'il en reste. */
	private static boolean attendre()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().equals(Duration.ZERO);
	}

	/** refreshAll charge les enregistrements par passages périodiques jusqu'à la fin du fichier. */
	@Test
	public void chargement()
	{
		produits(50);
		PollingPagedModel modele = new PollingPagedModel(table);
		modele.refreshAll();
		assertEquals(21, table.getModelItemCount());
		assertTrue(attendre());
		assertEquals(50, table.getModelItemCount());
		assertEquals("Court 1", modele.getRowValue(0).toString());
		assertEquals("Court 50", modele.getRowValue(49).toString());

		// un second refreshAll pendant le chargement arrête le premier passage périodique
		modele.selectPosition(10);
		modele.refreshAll();
		assertTrue(attendre());
		assertEquals(50, table.getModelItemCount());
	}

	/** Commandes et contrôles : une rubrique inconnue vide le champ. */
	@Test
	public void commandes()
	{
		produits(3);
		PollingPagedModel modele = new PollingPagedModel(table);
		modele.applyCommand("");
		assertTrue(attendre());
		assertEquals(3, table.getModelItemCount());
		assertTrue(modele.checkItem("name"));
		assertFalse(modele.checkKey("absente"));
		assertEquals(0, table.getModelItemCount());
		try
		{
			modele.applyCommand("inconnue");
			fail();
		}
		catch (WDException e)
		{
			// commande inconnue
		}
	}

	/** Tâches de fond : comptage, pré-chargement par blocs de 1000 puis 1,5 fois plus, rapatriement. */
	@Test
	public void taches()
	{
		produits(1002);
		PollingPagedModel modele = new PollingPagedModel(table);
		new CountTask(modele, 0).execute();
		assertEquals(1002, modele.loadedRowCount);
		assertEquals(1002, table.getItemCount());
		assertTrue(attendre());
		assertEquals(1002, table.getModelItemCount());
		assertTrue(modele.dataChanged);

		PrefetchTask prefetch = new PrefetchTask(modele, 0);
		prefetch.execute();
		assertEquals(1001, modele.loadedRowCount);
		prefetch.execute();
		assertEquals(1002, modele.loadedRowCount);
		prefetch.cancel();

		modele.dataSource.moveFirst(modele.dataContext, false, false, 0);
		modele.loadedRowCount = 1;
		new RowLoadTask(modele, 0).execute();
		assertEquals(1002, modele.loadedRowCount);
	}
}
