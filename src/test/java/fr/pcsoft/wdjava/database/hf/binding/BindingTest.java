package fr.pcsoft.wdjava.database.hf.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.valeur.ValueProvider;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;

/**
 * Liaisons de rubriques sur les fichiers de l'analyse "clubmember".
 */
@RunWith(RobolectricTestRunner.class)
public class BindingTest
{
	@Before
	public void installer()
	{
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), "clubmember");
	}

	/** Ajoute un enregistrement (rubrique, valeur, rubrique, valeur ...) ; le buffer reste sur lui. */
	private static DatabaseTable ajoute(String fichier, String... valeurs)
	{
		DatabaseTable f = WDAPIHF.getFichierSansCasseNiAccent(fichier);
		for (int i = 0; i < valeurs.length; i += 2)
		{
			f.getRubriqueSansCasseNiAccent(valeurs[i]).setValeur(valeurs[i + 1]);
		}
		WDAPIHF.hAjoute(f);
		return f;
	}

	/** Liaison simple : lecture et écriture de l'enregistrement en cours, rubrique ou fichier inconnu, nom caché. */
	@Test
	public void liaisonSimple()
	{
		DatabaseTable clients = ajoute("tcustomer", "customerguid", "G1", "email", "a@b.ie");
		ColumnBinding liaison = new ColumnBinding("tcustomer", "email");
		assertEquals("a@b.ie", liaison.getValue().getString());
		liaison.setValue(new WDChaine("c@d.ie"));
		assertEquals("c@d.ie", clients.getRubriqueSansCasseNiAccent("email").getString());
		WDChaine variable = new WDChaine();
		liaison.readInto(variable);
		assertEquals("c@d.ie", variable.getString());
		assertSame(clients.getItem("email"), liaison.getColumnRef());
		assertTrue(liaison.isValid("TCustomer"));
		assertFalse(liaison.isPresent("tproduct"));
		assertEquals("tcustomeremail", liaison.getDisplayName());

		liaison.setName("inconnue");
		assertFalse(liaison.isEnabled());
		assertSame(ValueProvider.DEFAULT_VALUE, liaison.getValue());
		ColumnBinding fichierInconnu = new ColumnBinding("inconnu", "email");
		fichierInconnu.setName("email");
		assertFalse(fichierInconnu.isEnabled());

		// le séparateur caché est vide : le nom en une chaîne se coupe en caractères
		ColumnBinding parNom = new ColumnBinding("tcustomer.email");
		assertEquals("t", parNom.getAlias());
		assertEquals("c", parNom.getName());
	}

	/** Liaison de recherche : la valeur vient du fichier lié ; le buffer du fichier lié est rendu. */
	@Test
	public void liaisonRecherche()
	{
		DatabaseTable parametres = ajoute("tstoresettings", "name", "LIGHT_SMS", "settingvalue", "+353");
		ajoute("tstoresettings", "name", "LIGHT_TIMER", "settingvalue", "15");
		DatabaseTable clients = ajoute("tcustomer", "code", "LIGHT_SMS");
		ConditionalBinding liaison = new ConditionalBinding("tcustomer", "code", "tstoresettings", "name", "settingvalue");
		assertEquals("+353", liaison.getValue().getString());
		assertEquals("LIGHT_TIMER", parametres.getRubriqueSansCasseNiAccent("name").getString());
		assertEquals("settingvalue", liaison.getName());

		liaison.setValue(new WDChaine("x"));
		assertEquals("LIGHT_SMS", clients.getRubriqueSansCasseNiAccent("code").getString());
		clients.getRubriqueSansCasseNiAccent("code").setValeur("ABSENT");
		assertSame(ValueProvider.DEFAULT_VALUE, liaison.getValue());
		clients.getRubriqueSansCasseNiAccent("code").setValeur("");
		assertEquals("", liaison.getValue().getString());
		assertNotSame(ValueProvider.DEFAULT_VALUE, liaison.getValue());
	}

	/** Liaison par une table d'échange : client, puis table d'échange, puis produit. */
	@Test
	public void liaisonEchange()
	{
		ajoute("tproduct", "productguid", "P2", "name", "Court 2");
		ajoute("tproduct", "productguid", "P3", "name", "Court 3");
		ajoute("tstoresettings", "name", "G1", "settingvalue", "P2");
		ajoute("tcustomer", "customerguid", "G1");
		ColumnLink lien = new ColumnLink("tcustomer", "customerguid", "tstoresettings", "name", "settingvalue", "tproduct", "productguid", "name");
		assertEquals("Court 2", lien.getValue().getString());
		assertEquals("name", lien.getName());

		// noms en une chaîne : coupés en caractères (séparateur caché) ; deux caractères ne suffisent pas
		ColumnLink parNoms = new ColumnLink("ab", "cd", "ef");
		assertEquals("a", parNoms.getAlias());
		assertNull(parNoms.getName());
	}

	/** Parcours depuis une liaison : tous les enregistrements dans l'ordre de la rubrique, ou ceux d'une valeur. */
	@Test
	public void parcours()
	{
		ajoute("tproduct", "productguid", "P3", "name", "Court 3");
		ajoute("tproduct", "productguid", "P1", "name", "Court 1");
		DatabaseTable produits = ajoute("tproduct", "productguid", "P2", "name", "Court 2");
		ColumnBinding liaison = new ColumnBinding("tproduct", "name");
		List<String> noms = new ArrayList<String>();
		IWDParcours parcours = liaison.createCursor(false, "", 0, false);
		while (parcours.testParcours())
		{
			noms.add(produits.getRubriqueSansCasseNiAccent("productguid").getString());
		}
		assertEquals(List.of("P1", "P2", "P3"), noms);

		parcours = liaison.createCursor(false, "Court 3", 1, false);
		assertTrue(parcours.testParcours());
		assertEquals("P3", produits.getRubriqueSansCasseNiAccent("productguid").getString());
		assertFalse(parcours.testParcours());
	}
}
