/*
 * Calls the SalesRep web service through the client that WDWSManager returns, against a
 * SalesRepService started before each test from a properties data file and stopped after it. Each
 * call builds a request entity from the declared WSDL and lets invoquerMethode send it. The answer
 * is copied into an "<operation>Response" entity whose result member is then read. The tests cover
 * a customer lookup, the product and settings lists, and an invoice post whose effect is read back
 * from the service's data. They also check the error flagged when the service is down.
 */
package fr.pcsoft.wdjava.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brinenor.wicklowtennisclub.R;

import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDNumerique;
import stubs.SalesRepService;

/**
 * Le web service SalesRep tel que l'application l'appelle, servi par le stand-in à travers le proxy HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public class WDWSClientTest
{
	/**
	 * The namespace of the schema types, given by entite for every entity it builds.
	 */
	private static final String NS = "http://www.softwarehouse.example/";
	/**
	 * The key under which the WSDL resource is attached to the project; declarerWebService reads
	 * it under the same string.
	 */
	private static final String WSDL = "D:\\My Mobile Projects\\WicklowTennisClub\\SalesRep.wdsdl";
	/**
	 * The customer GUID sent in the invoice header.
	 */
	private static final String AOIFE = "6f1c2a4e-1b7d-4c2e-9a51-0c3d5e7f9a01";

	private SalesRepService m_service;

	@Before
	public void demarrer() throws Exception
	{
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), "clubmember");
		// The WSDL must be attached as an associated file before declarerWebService looks it up by
		// that path.
		WDApplicationManager.getInstance().getProjet().ajouterFichierAssocie(WSDL, R.raw.salesrep, "");
		WDWSManager.declarerWebService("SalesRep", WSDL);
		m_service = SalesRepService.start(0, Paths.get("stubs/salesrep-data.properties"));
		// Sets JVM properties so that the client's HTTP requests reach the service that was just
		// started.
		m_service.applyJvmProperties();
	}

	@After
	public void arreter()
	{
		// Runs after every test; in serviceArrete the service was already stopped, so stop is
		// called a second time there.
		m_service.stop();
	}

	private static WDObjet entite(String nom)
	{
		return new WDInstance(new WDXSDEntiteJNI("SalesRep", NS, null, nom));
	}

	private static WDObjet appeler(String operation, WDObjet requete)
	{
		// The response entity is named after the operation plus "Response", for example
		// GetCustomer becomes GetCustomerResponse, so its members can be read by name.
		WDObjet reponse = entite(operation + "Response");
		reponse.setValeur(WDWSManager.getClientWS("SalesRep", "SalesRep").invoquerMethode(operation, requete));
		return reponse;
	}

	@Test
	public void getCustomer()
	{
		WDObjet requete = entite("GetCustomer");
		requete.get("Authenication").setValeur("YOUR_AUTH_TOKEN");
		requete.get("UniqueReference").setValeur("liam@example.com");
		WDObjet client = entite("Customer");
		client.setValeur(appeler("GetCustomer", requete).get("GetCustomerResult"));
		assertFalse(WDObjet.ErreurDetectee.getBoolean());
		// A positive Id marks a customer that was found.
		assertTrue(client.get("Id").opSup(0));
		assertEquals("Liam Doyle", client.get("Name").getString());
		assertEquals(3, client.get("BalanceRecord").get("GameCredits").getInt());

		requete.get("UniqueReference").setValeur("nobody@example.com");
		client.setValeur(appeler("GetCustomer", requete).get("GetCustomerResult"));
		assertFalse(WDObjet.ErreurDetectee.getBoolean());
		// For an unknown address no error is flagged, and the Id is not positive, so the service
		// answers with an empty customer.
		assertFalse(client.get("Id").opSup(0));
	}

	@Test
	public void listProductsEtGetSettings()
	{
		WDObjet requete = entite("ListProducts");
		requete.get("Authenication").setValeur("YOUR_AUTH_TOKEN");
		requete.get("RecordGUID").setValeur("");
		WDObjet produits = entite("ArrayOfProduct");
		produits.setValeur(appeler("ListProducts", requete).get("ListProductsResult"));
		// PROP_OCCURRENCE gives the number of Product elements, here 4.
		assertEquals(4, produits.get("Product").getProp(EWDPropriete.PROP_OCCURRENCE).getInt());
		// Indices start at 1: the index 3, given as a WDEntier4 or as a plain int, addresses the
		// third product, while get(1) is the first and get(4) the last.
		WDObjet court3 = produits.get("Product").get(new WDEntier4(3));
		assertEquals("Court 3", court3.get("Name").getString());
		assertTrue(court3.get("ProductType").opEgal(8, 0));
		assertFalse(court3.get("Published").opEgal(true, 0));
		assertTrue(produits.get("Product").get(1).get("Published").opEgal(true, 0));
		// BigDecimal.equals also compares scale, so the price must come back as exactly 6.5.
		assertEquals(new BigDecimal("6.5"), produits.get("Product").get(4).get("Price").getBigDecimal());

		requete = entite("GetSettings");
		requete.get("Authenication").setValeur("YOUR_AUTH_TOKEN");
		WDObjet reglages = entite("ArrayOfStoreSettings");
		reglages.setValeur(appeler("GetSettings", requete).get("GetSettingsResult"));
		assertEquals(5, reglages.get("StoreSettings").getProp(EWDPropriete.PROP_OCCURRENCE).getInt());
		// get(5) is the last of the five settings.
		assertEquals("LIGHT_TIMER", reglages.get("StoreSettings").get(5).get("Name").getString());
		assertEquals("10", reglages.get("StoreSettings").get(5).get("Value").getString());
	}

	/** Comme fWD_postCustomerGameAndReduceCredits : une ligne créée par l'indice 1, Quantity = -crédits. */
	@Test
	public void postSalesInvoice()
	{
		WDObjet entete = entite("SalesInvoiceHead");
		entete.get("CustomerGUID").setValeur(AOIFE);
		entete.get("SalesInvoiceDate").setValeur(new WDChaineU("20240131"));
		// The number joins the date written as YYYYMMDD and the time written as HHMMSS: "20240131"
		// and "10203040" give "20240131_102030", and the last two digits of the time are dropped.
		entete.get("SalesInvoiceNumber").setValeur(WDAPIDate.dateVersChaine(new WDChaineU("20240131"), "YYYYMMDD").getString()
			+ "_" + WDAPIDate.heureVersChaine(new WDChaineU("10203040"), "HHMMSS").getString());
		WDObjet lignes = entite("ArrayOfSalesInvoiceLine");
		lignes.get("SalesInvoiceLine").get(1).get("ProductGUID").setValeur("a0e5c3b2-5d4f-4e61-8b7a-000000000001");
		// 2.000000 × -1 = -2, so the credits used are sent as a negative quantity.
		lignes.get("SalesInvoiceLine").get(1).get("Quantity").setValeur(new WDNumerique(new BigDecimal("2.000000")).opMult(-1));
		lignes.get("SalesInvoiceLine").get(1).get("ExpiryDate").setValeur(WDAPIDate.dateDuJour());
		WDObjet requete = entite("PostSalesInvoice");
		requete.get("Authenication").setValeur("YOUR_AUTH_TOKEN");
		requete.get("Header").setValeur(entete);
		requete.get("Lines").setValeur(lignes);
		assertTrue(appeler("PostSalesInvoice", requete).get("PostSalesInvoiceResult").getBoolean());
		// The service's data now shows 10 credits for the first customer, plus the invoice number
		// and a date written "2024-01-31".
		assertEquals("10", m_service.get("customer.1.GameCredits"));
		assertEquals("20240131_102030", m_service.get("invoice.1.Number"));
		assertEquals("2024-01-31", m_service.get("invoice.1.Date"));

		requete.get("Header").get("CustomerGUID").setValeur("unknown");
		// An unknown customer gives a false result without raising a runtime error.
		assertFalse(appeler("PostSalesInvoice", requete).get("PostSalesInvoiceResult").getBoolean());
		assertFalse(WDObjet.ErreurDetectee.getBoolean());
	}

	@Test
	public void serviceArrete()
	{
		// Stopping the service before the call makes the request fail.
		m_service.stop();
		WDObjet requete = entite("GetCustomer");
		requete.get("Authenication").setValeur("YOUR_AUTH_TOKEN");
		requete.get("UniqueReference").setValeur("liam@example.com");
		WDObjet reponse = appeler("GetCustomer", requete);
		assertTrue(WDObjet.ErreurDetectee.getBoolean());
		assertTrue(WDErreurManager.getMessage(), WDErreurManager.getMessage().contains("GetCustomer"));
		// The error message names the operation, and the unread result leaves Id at 0.
		assertEquals(0, reponse.get("GetCustomerResult").get("Id").getInt());
	}
}
