/*
 * Checks the HF calls used with the "clubmember" analysis, which is installed through ProjetDeTest
 * before each test. Files and columns are looked up by name without regard to case or accents.
 * Each DatabaseTable keeps one buffer: reads fill it, hAjoute, hModifie and hEnregistre write from
 * it, and its record id is -1 when it sits on no record. The tests cover search and add, modify
 * and save, numeric columns, POUR TOUT traversals on a key value or a condition string, and saved
 * parameters.
 */
package fr.pcsoft.wdjava.database.hf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.hf.WDParcoursFichier;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Les règles HF sur lesquelles repose l'application (analyse "clubmember" créée depuis les assets).
 */
@RunWith(RobolectricTestRunner.class)
public class WDAPIHFTest
{
	@Before
	public void installer()
	{
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), "clubmember");
	}

	/**
	 * Throws WDException when the analysis has no such file, as the first test checks.
	 */
	private static DatabaseTable fichier(String nom)
	{
		return WDAPIHF.getFichierSansCasseNiAccent(nom);
	}

	/**
	 * Searching for the guid first moves the buffer off the record added by a previous call, so
	 * each call adds a new record with isdeleted set to NO.
	 */
	private static void produit(String guid, String nom, int type)
	{
		DatabaseTable p = fichier("tproduct");
		WDAPIHF.hLitRecherchePremier(p, WDAPIHF.getRubriqueSansCasseNiAccent("productguid"), new WDChaineU(guid));
		p.getRubriqueSansCasseNiAccent("productguid").setValeur(guid);
		p.getRubriqueSansCasseNiAccent("name").setValeur(nom);
		p.getRubriqueSansCasseNiAccent("producttype").setValeur(type);
		p.getRubriqueSansCasseNiAccent("isdeleted").setValeur("NO");
		WDAPIHF.hAjoute(p);
	}

	/** hAjoute, hLitRecherchePremier trouvé / pas trouvé, hTrouve, noms sans casse, erreurs. */
	@Test
	public void rechercheEtAjout()
	{
		DatabaseTable s = fichier("TStoreSettings");
		// getName gives the lower-case form, whatever case was asked for.
		assertEquals("tstoresettings", s.getName());
		s.getRubriqueSansCasseNiAccent("name").setValeur("LIGHT_TIMER");
		s.getRubriqueSansCasseNiAccent("SettingValue").setValeur("15");
		assertTrue(WDAPIHF.hAjoute(s).getBoolean());

		WDAPIHF.hLitRecherchePremier(s, WDAPIHF.getRubriqueSansCasseNiAccent("NAME"), new WDChaineU("LIGHT_SMS"));
		assertFalse(WDAPIHF.hTrouve(s).getBoolean());
		assertEquals("", s.getRubriqueSansCasseNiAccent("settingvalue").getString());
		// A failed search leaves the buffer on no record, which gives an id of -1.
		assertEquals(-1L, s.getIdEnregistrement());

		// pas trouvé : le buffer est vide et sur aucun enregistrement, hAjoute insère
		s.getRubriqueSansCasseNiAccent("name").setValeur("LIGHT_SMS");
		s.getRubriqueSansCasseNiAccent("settingvalue").setValeur("+353000");
		WDAPIHF.hAjoute(s);
		// Two records now: LIGHT_TIMER and LIGHT_SMS.
		assertTrue(WDAPIHF.hNbEnr(s).opEgal(2, 0));

		WDAPIHF.hLitRecherchePremier(s, WDAPIHF.getRubriqueSansCasseNiAccent("name"), new WDChaineU("LIGHT_TIMER"));
		assertTrue(WDAPIHF.hTrouve(s).opEgal(true, 0));
		assertEquals("15", s.getRubriqueSansCasseNiAccent("settingvalue").getString());
		assertEquals("LIGHT_TIMER", s.getRubriqueSansCasseNiAccent("name").getValeur().getString());

		try
		{
			fichier("tinconnu");
			fail();
		}
		catch (WDException e)
		{
			// fichier inconnu de l'analyse
		}
		try
		{
			s.getRubriqueSansCasseNiAccent("inconnue");
			fail();
		}
		catch (WDException e)
		{
			// rubrique inconnue
		}
	}

	/** hModifie sur l'enregistrement trouvé, hEnregistre, hSupprimeTout, hNbEnr, rubriques numériques. */
	@Test
	public void modificationEtEnregistrement()
	{
		DatabaseTable c = fichier("tcustomer");
		try
		{
			WDAPIHF.hModifie(c);
			fail();
		}
		catch (WDException e)
		{
			// aucun enregistrement en cours
		}
		// Emptying the file first makes the record count below exactly 1.
		WDAPIHF.hSupprimeTout(c);
		c.getRubriqueSansCasseNiAccent("customerguid").setValeur("G1");
		c.getRubriqueSansCasseNiAccent("email").setValeur("a@b.ie");
		c.getRubriqueSansCasseNiAccent("admincomment").setValeur("secret");
		// A string value put into the numeric column is stored as the number 10.
		c.getRubriqueSansCasseNiAccent("currentbalance").setValeur(new WDChaineU("10"));
		WDAPIHF.hEnregistre(c);
		assertEquals("G1", c.getRubriqueSansCasseNiAccent("customerguid").getString());
		long id = c.getIdEnregistrement();
		// A saved record has an id of 0 or more, unlike the -1 of an empty buffer.
		assertTrue(id >= 0);

		// le buffer reste sur l'enregistrement sauvé : un second hEnregistre le modifie
		c.getRubriqueSansCasseNiAccent("admincomment").setValeur("secret2");
		WDAPIHF.hEnregistre(c);
		// Same id and still one record: the second hEnregistre updated the record rather than
		// adding one.
		assertEquals(id, c.getIdEnregistrement());
		assertTrue(WDAPIHF.hNbEnr(c).opEgal(1, 0));
		assertTrue(WDAPIHF.hNbEnr(c).opSup(0));

		// les rubriques numériques se comparent et se calculent en nombre
		WDAPIHF.hLitRecherchePremier(c, WDAPIHF.getRubriqueSansCasseNiAccent("customerguid"), new WDChaineU("G1"));
		assertTrue(WDAPIHF.hTrouve(c).getBoolean());
		DatabaseColumn solde = c.getRubriqueSansCasseNiAccent("currentbalance");
		assertTrue(solde.isNumerique());
		assertFalse(c.getRubriqueSansCasseNiAccent("email").isNumerique());
		// The comparison is numeric: 10 > 9, and the string "9" is compared as a number too.
		assertTrue(solde.opSup(9));
		assertTrue(solde.opSupEgal(new WDChaineU("9")));
		// 10 - 3 = 7 is written back into the buffer and saved on the found record by hModifie.
		solde.setValeur(solde.opMoins(new WDEntier4(3)));
		assertTrue(WDAPIHF.hModifie(c).getBoolean());

		WDAPIHF.hLitRecherchePremier(c, WDAPIHF.getRubriqueSansCasseNiAccent("customerguid"), new WDChaineU("G1"));
		assertEquals("7", c.getRubriqueSansCasseNiAccent("currentbalance").getString());
		assertEquals("secret2", c.getRubriqueSansCasseNiAccent("admincomment").getString());

		WDAPIHF.hSupprimeTout(c);
		assertFalse(WDAPIHF.hNbEnr(c).opSup(0));
	}

	/** POUR TOUT sur une valeur de clé et sur une condition, dans l'ordre de la clé. */
	@Test
	public void parcours()
	{
		// Added out of order (P3, P1, P9, P2), so the order seen below comes from the name key,
		// not from insertion.
		produit("P3", "Court 3", 8);
		produit("P1", "Court 1", 8);
		produit("P9", "Shop item", 7);
		produit("P2", "Court 2", 8);
		DatabaseTable p = fichier("tproduct");

		List<String> noms = new ArrayList<String>();
		// The condition keeps type 8, so the shop item (type 7) is left out; the column name in
		// the condition matches whatever its case.
		IWDParcours parcours = WDParcoursFichier.pourTout(p, WDAPIHF.getRubriqueSansCasseNiAccent("name"), "ProductType = 8", true);
		while (parcours.testParcours())
		{
			noms.add(p.getRubriqueSansCasseNiAccent("name").getString());
		}
		parcours.finParcours();
		assertEquals(List.of("Court 1", "Court 2", "Court 3"), noms);

		noms.clear();
		// Both quote styles are accepted; Court 2 is excluded and the rest come in name order:
		// Court 1, Court 3, Shop item, hence P1, P3, P9.
		parcours = WDParcoursFichier.pourTout(p, WDAPIHF.getRubriqueSansCasseNiAccent("name"), "producttype >= 7 AND isdeleted = 'NO' AND name <> \"Court 2\"", true);
		while (parcours.testParcours())
		{
			noms.add(p.getRubriqueSansCasseNiAccent("productguid").getString());
		}
		parcours.finParcours();
		assertEquals(List.of("P1", "P3", "P9"), noms);

		// sur une valeur de clé ; le buffer tient l'enregistrement, que hModifie met à jour
		parcours = WDParcoursFichier.pourTout(p, WDAPIHF.getRubriqueSansCasseNiAccent("productguid"), new WDChaineU("P9"), 1, true);
		assertTrue(parcours.testParcours());
		assertEquals("Shop item", p.getRubriqueSansCasseNiAccent("name").getString());
		assertTrue(p.getRubriqueSansCasseNiAccent("producttype").opEgal(7, 0));
		p.getRubriqueSansCasseNiAccent("isdeleted").setValeur("YES");
		WDAPIHF.hModifie(p);
		assertFalse(parcours.testParcours());
		parcours.finParcours();

		WDAPIHF.hLitRecherchePremier(p, WDAPIHF.getRubriqueSansCasseNiAccent("productguid"), new WDChaineU("P9"));
		assertEquals("YES", p.getRubriqueSansCasseNiAccent("isdeleted").getString());

		try
		{
			// The unknown column makes pourTout itself throw, before any testParcours.
			WDParcoursFichier.pourTout(p, WDAPIHF.getRubriqueSansCasseNiAccent("name"), "nope = 8", true);
			fail();
		}
		catch (WDException e)
		{
			// rubrique inconnue dans la condition
		}
	}

	/** ChargeParamètre / SauveParamètre. */
	@Test
	public void parametres()
	{
		// A parameter never saved returns the default that is passed, here empty.
		assertEquals("", WDAPIPersist.chargeParametre("CurrentUserName", "").getString());
		WDAPIPersist.sauveParametre("CurrentUserName", "a@b.ie");
		assertEquals("a@b.ie", WDAPIPersist.chargeParametre("CurrentUserName", "").getString());
	}
}
