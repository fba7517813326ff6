package fr.pcsoft.wdjava.database.hf.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.api.WDAPISQL;
import fr.pcsoft.wdjava.core.erreur.WDException;

/**
 * Base de données par web service : la connexion lit la description du service avec le lecteur WSDL, dont les
 * noms de balises sont masqués ; elle n'aboutit donc jamais.
 */
@RunWith(RobolectricTestRunner.class)
public class WSDatabaseConnectionTest
{
	private static final String WSDL = "src/main/res/raw/salesrep.wsdl";

	/** Connexion refusée, appels sans connexion, variables SQL publiées. */
	@Test
	public void connexion()
	{
		WSDatabaseConnection c = new WSDatabaseConnection("srv", "club", "liam", "clubmember", "login", "", "secret");
		c.setFlags(3);
		c.setError(12, "refus");
		c.publishGlobals();
		assertEquals("12", WDAPISQL.Erreur.getString());
		assertEquals("refus", WDAPISQL.MesErreur.getString());
		assertEquals("clubmember", WDAPISQL.Base.getString());
		assertEquals(3, WDAPISQL.Connexion.getInt());

		assertFalse(c.connect(WSDL));
		assertFalse(c.isConnected());
		assertEquals("", c.getLabel());
		assertEquals("", c.getResultString(true, false));
		assertEquals("", c.getStringField("Name", true));
		// le code et le message d'un échec de connexion sont des textes masqués
		c.publishGlobals();
		assertEquals("", WDAPISQL.Erreur.getString());
		assertEquals("", WDAPISQL.MesErreur.getString());
	}

	/** Requête sans connexion : le curseur reste vide, la lecture sort du résultat. */
	@Test
	public void curseurVide()
	{
		WSDatabaseConnection c = new WSDatabaseConnection("srv", "club", "liam", "clubmember", "login", "", "secret");
		ResultCursor r = (ResultCursor) c.createCommand("SELECT Name FROM Customer", "club");
		assertEquals("SELECT Name FROM Customer", r.getSqlText());
		assertFalse(c.executeQuery(r));
		r.setQueryKind(2);
		assertTrue(r.moveFirst());
		assertTrue(WDAPISQL.EnDehors.getBoolean());
		assertEquals(0, WDAPISQL.EnCours.getInt());
		assertEquals(0, WDAPISQL.NbLig.getInt());
		assertEquals(2, WDAPISQL.Requete.getInt());
		assertNull(r.getValue(0));
		assertEquals("", r.asText(false));
		r.fillColumnTitles();
		assertEquals(0, WDAPISQL.TitreCol.getNbElementTotal());
		try
		{
			r.setRowValues(0, "Liam");
			fail();
		}
		catch (WDException e)
		{
			assertEquals("", e.getMessage());
		}
	}
}
