/*
 * Keeps a club member's account, the product list and the store settings in step between a remote
 * web service (the "SalesRep" client) and the local files tcustomer, tproduct and tstoresettings,
 * and posts an invoice when credits are spent on a game. The globals gsCustomerGUID and
 * gsResetPassword are shared state: init allocates them, the customer lookups fill them, and the
 * invoice post reads gsCustomerGUID to find the member. init must run before any procedure,
 * because until then both globals hold the unallocated reference. Every procedure except the
 * scheduler wraps its body in initExecProcGlobale/finExecProcGlobale. The scheduler starts a
 * background task that refreshes the customer, the products and the settings in that order.
 */
package com.brinenor.wicklowtennisclub.wdgen;

import android.text.format.DateUtils;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPINet;
import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.application.executor.WDProcExecutorBackgroundTask;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.hf.WDParcoursFichier;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.ws.WDWSManager;
import fr.pcsoft.wdjava.ws.WDXSDEntiteJNI;

public class GWDCPCOL_API extends WDCollProcAndroid {
	/**
	 * Single instance that the static procedures use for the runtime's entry and exit bookkeeping;
	 * getInstance hands out this same object.
	 */
	private static final GWDCPCOL_API ms_instance = new GWDCPCOL_API();
	/**
	 * Filled by getCustomer after a successful download and by getCustomerLocally on an email
	 * match; postCustomerGameAndReduceCredits uses it as the key into tcustomer and as the
	 * invoice's customer.
	 */
	public static WDObjet vWD_gsCustomerGUID = WDVarNonAllouee.ref;
	/**
	 * Set only by getCustomerLocally, from the resetpassword item of the matching tcustomer
	 * record.
	 */
	public static WDObjet vWD_gsResetPassword = WDVarNonAllouee.ref;
	/**
	 * Both this and getEnsemble return the project singleton, so the collection is attached to the
	 * application project.
	 */
	@Override
	public WDProjet getProjet() {
		return GWDPWicklow_Tennis_Club.getInstance();
	}	
	@Override
	public IWDEnsembleElement getEnsemble() {
		return GWDPWicklow_Tennis_Club.getInstance();
	}
	
	public static final GWDCPCOL_API getInstance() {
		return ms_instance;
	}
	/**
	 * Declares the two globals as empty Unicode strings; the finally block closes the declaration
	 * phase even if a declaration throws.
	 */
	public static void init() {
		ms_instance.initDeclarationCollection();
		try {
			vWD_gsCustomerGUID = new WDChaineU();
			ms_instance.declarerVariableGlobale("gsCustomerGUID", vWD_gsCustomerGUID);
			vWD_gsResetPassword = new WDChaineU();
			ms_instance.declarerVariableGlobale("gsResetPassword", vWD_gsResetPassword);
		} finally {
			finDeclarationCollection();
		}
	}
	public static void term() {
		ms_instance.initTerminaisonCollection();
		finTerminaisonCollection();
	}
	/**
	 * Returns the admincomment value stored for the email, "NOT_FOUND", or a WDVoid on a non-fatal
	 * error. Offline gives "NOT_FOUND" at once. Online and not skipping local data, a non-empty
	 * tcustomer is searched first, and a non-empty local match is returned without a network call.
	 * Otherwise the service is asked. An Id above zero replaces the local customer, while any
	 * other Id gives "NOT_FOUND".
	 */
	public static WDObjet fWD_getCustomer(final WDObjet pWD_sEmail,final WDObjet pWD_bSkipLocal) {
		ms_instance.initExecProcGlobale("GetCustomer");
		// Turns on automatic non-fatal error handling, which the ErreurDetectee test and the
		// WDErreurNonFatale catch below depend on.
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0,null);
		try {
			WDObjet vWD_sCustomer = new WDChaineU();
			WDObjet vWD_Customer = WDVarNonAllouee.ref;
			WDObjet vWD_GetCustomerResponse = WDVarNonAllouee.ref;
			WDObjet vWD_GetCustomer = WDVarNonAllouee.ref;
			WDObjet vWD_sEmail = WDParametre.traiterParametre(pWD_sEmail,1,false,16);
			WDObjet vWD_bSkipLocal = WDParametre.traiterParametre(pWD_bSkipLocal,2,false,1);
			
			try{
				if(WDAPINet.internetConnecte().getBoolean()) {
					if(vWD_bSkipLocal.getBoolean()==false) {
						// The local search runs only when tcustomer holds at least one record; an
						// empty file goes straight to the service.
						if(WDAPIHF.hNbEnr(WDAPIHF.getFichierSansCasseNiAccent("tcustomer")).opSup(0)) {
							vWD_sCustomer.setValeur(fWD_getCustomerLocally(vWD_sEmail));
							// getCustomerLocally returns an empty string when no record has this
							// email, so only a real match skips the download.
							if(vWD_sCustomer.opDiff("")) {
								return(vWD_sCustomer);
							}
						}
					}
					vWD_GetCustomerResponse =new WDInstance(new WDXSDEntiteJNI("SalesRep","http://www.softwarehouse.example/",null,"GetCustomerResponse"));
					vWD_GetCustomer =new WDInstance(new WDXSDEntiteJNI("SalesRep","http://www.softwarehouse.example/",null,"GetCustomer"));
					vWD_Customer =new WDInstance(new WDXSDEntiteJNI("SalesRep","http://www.softwarehouse.example/",null,"Customer"));
					vWD_GetCustomer.get("Authenication").setValeur("YOUR_AUTH_TOKEN");
					vWD_GetCustomer.get("UniqueReference").setValeur(vWD_sEmail);
					// Sends the filled GetCustomer request, and GetCustomerResult of the reply
					// becomes the Customer entity read below.
					vWD_GetCustomerResponse.setValeur(WDWSManager.getClientWS("SalesRep", "SalesRep").invoquerMethode("GetCustomer", vWD_GetCustomer));
					vWD_Customer.setValeur(vWD_GetCustomerResponse.get("GetCustomerResult"));
					// The error message shows the text from erreurInfo(1), and execution then
					// falls through to the Id test.
					if(WDObjet.ErreurDetectee.getBoolean()) {
						{
							WDAPIDialogue.erreur(WDAPIChaine.chaineConstruit(new WDChaineU("Error connecting to the server: %1"),WDAPIVM.erreurInfo(1)).getString());
						}
					}
					// Example: Id 57 takes the save branch; Id 0 or a negative Id returns
					// "NOT_FOUND" and leaves tcustomer unchanged.
					if(vWD_Customer.get("Id").opSup(0)) {
						{
							// Clearing the whole file first means tcustomer ends up with only the
							// customer just downloaded.
							WDAPIHF.hSupprimeTout(WDAPIHF.getFichierSansCasseNiAccent("tcustomer"));
							WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("customerguid").setValeur(vWD_Customer.get("CustomerGuid"));
							WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("code").setValeur(vWD_Customer.get("Code"));
							WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("name").setValeur(vWD_Customer.get("Name"));
							WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("customeraddress").setValeur(vWD_Customer.get("CustomerAddress"));
							WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("phonenumber").setValeur(vWD_Customer.get("PhoneNumber"));
							WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("faxnumber").setValeur(vWD_Customer.get("FaxNumber"));
							// the admincomment field keeps only the hash of the customer's password, salted with the customer's GUID
							WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("admincomment").setValeur(WDAPIChaine.hashChaine(vWD_Customer.get("CustomerGuid"),vWD_Customer.get("Password")));
							WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("mobilenumber").setValeur(vWD_Customer.get("MobileNumber"));
							WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("maincontact").setValeur(vWD_Customer.get("MainContact"));
							WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("creditdays").setValeur(vWD_Customer.get("CreditDays"));
							WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("company").setValeur(vWD_Customer.get("Company"));
							// The local balance comes from the nested BalanceRecord.GameCredits;
							// postCustomerGameAndReduceCredits later subtracts from this item.
							WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("currentbalance").setValeur(vWD_Customer.get("BalanceRecord").get("GameCredits"));
							WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("customerid").setValeur(vWD_Customer.get("Id"));
							WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("email").setValeur(vWD_Customer.get("Email"));
							// The record buffer was filled item by item above and is written here
							// as a single record.
							WDAPIHF.hEnregistre(WDAPIHF.getFichierSansCasseNiAccent("tcustomer"));
							// The GUID is read back from the saved record, so a later invoice post
							// finds this customer by it.
							vWD_gsCustomerGUID.setValeur(WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("customerguid"));
							// Returns the same admincomment item that getCustomerLocally returns,
							// so callers get matching values from the local and remote paths.
							return(WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("admincomment"));
						}
					} else {
						return(new WDChaineU("NOT_FOUND"));
					}
				} else {
					return(new WDChaineU("NOT_FOUND"));
				}
			}catch(final WDErreurNonFatale p_i_WDErreurNonFatale) {
				return(new WDVoid("fWD_getCustomer"));
			}catch(final WDException p_i_WDException) {
				return(new WDChaineU("NOT_FOUND"));
			}
		} finally {
			finExecProcGlobale();
		}
	}
	/**
	 * With skip-local set to false, the local file is checked before the service is called.
	 */
	public static WDObjet fWD_getCustomer(final WDObjet pWD_sEmail) {
		return(fWD_getCustomer(pWD_sEmail,new WDBooleen(false)));
	}
	/**
	 * Upserts every product returned by ListProducts into tproduct, keyed by productguid. Nothing
	 * is sent when offline. An empty list changes nothing, and products missing from the reply are
	 * never removed.
	 */
	public static void fWD_getProducts() {
		ms_instance.initExecProcGlobale("GetProducts");
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0,null);
		try {
			WDObjet vWD_Product = WDVarNonAllouee.ref;
			WDObjet vWD_ListProductsResponse = WDVarNonAllouee.ref;
			WDObjet vWD_ListProducts = WDVarNonAllouee.ref;
			
			try{
				if(WDAPINet.internetConnecte().getBoolean()) {
					vWD_ListProductsResponse =new WDInstance(new WDXSDEntiteJNI("SalesRep","http://www.softwarehouse.example/",null,"ListProductsResponse"));
					vWD_ListProducts =new WDInstance(new WDXSDEntiteJNI("SalesRep","http://www.softwarehouse.example/",null,"ListProducts"));
					vWD_Product =new WDInstance(new WDXSDEntiteJNI("SalesRep","http://www.softwarehouse.example/",null,"ArrayOfProduct"));
					vWD_ListProducts.get("Authenication").setValeur("YOUR_AUTH_TOKEN");
					vWD_ListProducts.get("RecordGUID").setValeur("");
					vWD_ListProductsResponse.setValeur(WDWSManager.getClientWS("SalesRep", "SalesRep").invoquerMethode("ListProducts", vWD_ListProducts));
					vWD_Product.setValeur(vWD_ListProductsResponse.get("ListProductsResult"));
					// PROP_OCCURRENCE is the number of Product elements; at zero the loop is
					// skipped entirely.
					if(vWD_Product.get("Product").getProp(EWDPropriete.PROP_OCCURRENCE).opSup(0)) {
						{
							WDObjet vWD_N_N = new WDEntier4(vWD_Product.get("Product").getProp(EWDPropriete.PROP_OCCURRENCE));
							// Indexing starts at 1: with 3 products, N takes 1, 2 and 3 and stops
							// when it reaches 4.
							WDObjet vWD_N = new WDEntier4(1);
							while(vWD_N.opInfEgal(vWD_N_N)) {
								{
									// The search must run before the buffer is filled, so that
									// hTrouve reports whether this GUID exists and hModifie writes
									// over the record it found.
									WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("tproduct"),WDAPIHF.getRubriqueSansCasseNiAccent("productguid"),vWD_Product.get("Product").get(vWD_N).get("ProductGuid"));
									WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("productguid").setValeur(vWD_Product.get("Product").get(vWD_N).get("ProductGuid"));
									WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("name").setValeur(vWD_Product.get("Product").get(vWD_N).get("Name"));
									WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("shortdescription").setValeur(vWD_Product.get("Product").get(vWD_N).get("ShortDescription"));
									WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("fulldescription").setValeur(vWD_Product.get("Product").get(vWD_N).get("FullDescription"));
									WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("admincomment").setValeur(vWD_Product.get("Product").get(vWD_N).get("AdminComment"));
									WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("sku").setValeur(vWD_Product.get("Product").get(vWD_N).get("Sku"));
									WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("price").setValeur(vWD_Product.get("Product").get(vWD_N).get("Price"));
									WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("producttype").setValeur(vWD_Product.get("Product").get(vWD_N).get("ProductType"));
									// Published true stores "NO" in isdeleted and anything else
									// stores "YES", so unpublished products stay in the file but
									// are flagged.
									if(vWD_Product.get("Product").get(vWD_N).get("Published").opEgal(true,0)) {
										{
											WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("isdeleted").setValeur("NO");
										}
									} else {
										WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("isdeleted").setValeur("YES");
									}
								}
								// A write failure for one product is swallowed, and
								// WDException.reset clears it so the loop goes on to the next
								// product.
								try {
									if(WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("tproduct")).getBoolean()) {
										WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("tproduct")).getBoolean();
									} else {
										WDAPIHF.hAjoute(WDAPIHF.getFichierSansCasseNiAccent("tproduct")).getBoolean();
									}
								} catch(final WDException p_i_WDException) {

								} finally {
									WDException.reset();
								}
								vWD_N.opInc();
							}
						}
					}
				}
			}catch(final WDErreurNonFatale p_i_WDErreurNonFatale) {

			}catch(final WDException p_i_WDException) {

			}
		} finally {
			finExecProcGlobale();
		}
	}
	/**
	 * Scans every tcustomer record whose email equals the parameter. Each match overwrites both
	 * globals and the result, so the last match wins. With no match it returns "" and leaves the
	 * globals untouched.
	 */
	public static WDObjet fWD_getCustomerLocally(final WDObjet pWD_sEmail) {
		ms_instance.initExecProcGlobale("GetCustomerLocally");
		try {
			WDObjet vWD_GetCustomerLocally = new WDChaineU();
			WDObjet vWD_sEmail = WDParametre.traiterParametre(pWD_sEmail,1,false,16);
			IWDParcours parcours=null;
			try{
				parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("tcustomer"),WDAPIHF.getRubriqueSansCasseNiAccent("email"),vWD_sEmail,1,true);
				while(parcours.testParcours()){
					vWD_gsCustomerGUID.setValeur(WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("customerguid"));
					vWD_gsResetPassword.setValeur(WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("resetpassword"));
					vWD_GetCustomerLocally.setValeur(WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("admincomment"));
				}
			} finally {
				// Ends the scan on every exit, including when the loop body throws.
				if(parcours != null) {
					parcours.finParcours();
				}
			}
			return(vWD_GetCustomerLocally);
		} finally {
			finExecProcGlobale();
		}
	}
	/**
	 * Subtracts the credits from the local balance, then posts a one-line sales invoice recording
	 * them. The local deduction is written before the service call and stays in place whichever
	 * branch follows.
	 */
	public static void fWD_postCustomerGameAndReduceCredits(final WDObjet pWD_Credits,final WDObjet pWD_sProductGUID) {
		ms_instance.initExecProcGlobale("PostCustomerGameAndReduceCredits");
		try {
			WDObjet vWD_sProductGUID = WDVarNonAllouee.ref;
			WDObjet vWD_Credits = WDVarNonAllouee.ref;
			WDObjet vWD_bSaleOK = new WDBooleen();
			WDObjet vWD_PostSalesInvoice = WDVarNonAllouee.ref;
			WDObjet vWD_PostSalesInvoiceResponse = WDVarNonAllouee.ref;
			WDObjet vWD_Header = WDVarNonAllouee.ref;
			WDObjet vWD_Lines = WDVarNonAllouee.ref;
			vWD_Credits=WDParametre.traiterParametre(pWD_Credits,1,false,13);
			vWD_sProductGUID=WDParametre.traiterParametre(pWD_sProductGUID,2,false,16);
			{
				// Finds the customer by gsCustomerGUID. With no match the balance is left alone,
				// but the invoice is still built and posted.
				WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("tcustomer"),WDAPIHF.getRubriqueSansCasseNiAccent("customerguid"),vWD_gsCustomerGUID);
				if(WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("tcustomer")).opEgal(true,0)) {
					{
						// Example: a balance of 10 with Credits 2 becomes 8 and is saved by
						// hModifie.
						WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("currentbalance").setValeur(WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("currentbalance").opMoins(vWD_Credits));
						WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("tcustomer"));
					}
				}
				vWD_bSaleOK.setValeur(false);
				vWD_PostSalesInvoice =new WDInstance(new WDXSDEntiteJNI("SalesRep","http://www.softwarehouse.example/",null,"SalesInvoiceHead"));
				vWD_Lines =new WDInstance(new WDXSDEntiteJNI("SalesRep","http://www.softwarehouse.example/",null,"ArrayOfSalesInvoiceLine"));
				vWD_PostSalesInvoiceResponse =new WDInstance(new WDXSDEntiteJNI("SalesRep","http://www.softwarehouse.example/",null,"PostSalesInvoiceResponse"));
				vWD_Header =new WDInstance(new WDXSDEntiteJNI("SalesRep","http://www.softwarehouse.example/",null,"PostSalesInvoice"));
				vWD_PostSalesInvoice.get("CustomerGUID").setValeur(vWD_gsCustomerGUID);
				vWD_PostSalesInvoice.get("EmployeeGUID").setValeur("");
				vWD_PostSalesInvoice.get("SalesInvoiceDate").setValeur(WDAPIDate.dateDuJour());
				vWD_PostSalesInvoice.get("TotalExcVat").setValeur(0);
				vWD_PostSalesInvoice.get("TotalIncVat").setValeur(0);
				vWD_PostSalesInvoice.get("TotalCost").setValeur(0);
				vWD_PostSalesInvoice.get("PaymentTotal").setValeur(0);
				vWD_PostSalesInvoice.get("CurrentStatus").setValeur(43);
				// With the "HH" and "MM" masks, the hour and the minutes go out as separate
				// two-digit strings.
				vWD_PostSalesInvoice.get("InvoiceHour").setValeur(WDAPIDate.heureVersChaine(WDAPIDate.maintenant(),"HH"));
				vWD_PostSalesInvoice.get("InvoiceMinute").setValeur(WDAPIDate.heureVersChaine(WDAPIDate.maintenant(),"MM"));
				vWD_PostSalesInvoice.get("CustomerReference").setValeur("Credits Used to Play Game");
				vWD_PostSalesInvoice.get("TermDays").setValeur(30);
				vWD_PostSalesInvoice.get("StoreCode").setValeur("--");
				vWD_PostSalesInvoice.get("SalesInvoiceType").setValeur(43);
				vWD_PostSalesInvoice.get("DiscountEmployeeGUID").setValeur("");
				vWD_PostSalesInvoice.get("TerminalCode").setValeur("1");
				// The invoice number follows the pattern YYYYMMDD_HHMMSS built from the system
				// date and the current time, so two posts in the same second get the same number.
				vWD_PostSalesInvoice.get("SalesInvoiceNumber").setValeur(WDAPIChaine.chaineConstruit(new WDChaineU("%1_%2"),WDAPIDate.dateVersChaine(WDAPIDate.dateSys(),"YYYYMMDD").getString(),WDAPIDate.heureVersChaine(WDAPIDate.maintenant(),"HHMMSS").getString()));
				// The product lookup only supplies the description and SKU; when the GUID is not
				// in tproduct, both are sent as empty strings.
				WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("tproduct"),WDAPIHF.getRubriqueSansCasseNiAccent("productguid"),vWD_sProductGUID);
				// The line array gets a single element at index 1, which is the only line of the
				// invoice.
				vWD_Lines.get("SalesInvoiceLine").get(1).get("LineType").setValeur(43);
				vWD_Lines.get("SalesInvoiceLine").get(1).get("ProductGUID").setValeur(vWD_sProductGUID);
				if(WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("tproduct")).opEgal(true,0)) {
					{
						vWD_Lines.get("SalesInvoiceLine").get(1).get("ProductDescription").setValeur(WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("name"));
						vWD_Lines.get("SalesInvoiceLine").get(1).get("Sku").setValeur(WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("sku"));
					}
				} else {
					{
						vWD_Lines.get("SalesInvoiceLine").get(1).get("ProductDescription").setValeur("");
						vWD_Lines.get("SalesInvoiceLine").get(1).get("Sku").setValeur("");
					}
				}
				vWD_Lines.get("SalesInvoiceLine").get(1).get("TaxCategoryId").setValeur(0);
				vWD_Lines.get("SalesInvoiceLine").get(1).get("TaxRate").setValeur(0);
				vWD_Lines.get("SalesInvoiceLine").get(1).get("UnitPrice").setValeur(0);
				vWD_Lines.get("SalesInvoiceLine").get(1).get("UnitCost").setValeur(0);
				// Quantity is the credits negated, for example Credits 3 gives -3. All prices and
				// totals are zero, so the invoice carries a quantity and no money.
				vWD_Lines.get("SalesInvoiceLine").get(1).get("Quantity").setValeur(vWD_Credits.opMult(-1));
				vWD_Lines.get("SalesInvoiceLine").get(1).get("TotalPriceInc").setValeur(0);
				vWD_Lines.get("SalesInvoiceLine").get(1).get("TotalPriceExc").setValeur(0);
				vWD_Lines.get("SalesInvoiceLine").get(1).get("BatchNumber").setValeur("");
				vWD_Lines.get("SalesInvoiceLine").get(1).get("ExpiryDate").setValeur(WDAPIDate.dateDuJour());
				vWD_Lines.get("SalesInvoiceLine").get(1).get("ProductType").setValeur(7);
				vWD_Header.get("Authenication").setValeur("YOUR_AUTH_TOKEN");
				vWD_Header.get("Header").setValeur(vWD_PostSalesInvoice);
				vWD_Header.get("Lines").setValeur(vWD_Lines);
				vWD_PostSalesInvoiceResponse.setValeur(WDWSManager.getClientWS("SalesRep", "SalesRep").invoquerMethode("PostSalesInvoice", vWD_Header));
				// A detected error shows the runtime error text and leaves before the result is
				// read.
				if(WDObjet.ErreurDetectee.getBoolean()) {
					{
						WDAPIDialogue.erreur(WDAPIVM.erreurInfo().getString());
						return;
					}
				}
				// The service's result is read as a boolean, and false shows "Failed to sync"
				// through the common error helper.
				vWD_bSaleOK.setValeur(vWD_PostSalesInvoiceResponse.get("PostSalesInvoiceResult"));
				if(!vWD_bSaleOK.getBoolean()) {
					GWDCPCOL_CommonCode.fWD_showErrorMessage(new WDChaineU("Failed to sync"));
				}
			}
		} finally {
			finExecProcGlobale();
		}
	}
	/**
	 * Downloads the store settings and rebuilds tstoresettings from them. The file is cleared only
	 * when the reply holds at least one setting, so an empty reply keeps the old settings. Nothing
	 * is sent when offline.
	 */
	public static void fWD_getSettings() {
		ms_instance.initExecProcGlobale("GetSettings");
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0,null);
		try {
			WDObjet vWD_StoreSettings = WDVarNonAllouee.ref;
			WDObjet vWD_GetSettingsResponse = WDVarNonAllouee.ref;
			WDObjet vWD_GetSettings = WDVarNonAllouee.ref;
			
			try{
				if(WDAPINet.internetConnecte().getBoolean()) {
					vWD_GetSettingsResponse =new WDInstance(new WDXSDEntiteJNI("SalesRep","http://www.softwarehouse.example/",null,"GetSettingsResponse"));
					vWD_GetSettings =new WDInstance(new WDXSDEntiteJNI("SalesRep","http://www.softwarehouse.example/",null,"GetSettings"));
					vWD_StoreSettings =new WDInstance(new WDXSDEntiteJNI("SalesRep","http://www.softwarehouse.example/",null,"ArrayOfStoreSettings"));
					vWD_GetSettings.get("Authenication").setValeur("YOUR_AUTH_TOKEN");
					vWD_GetSettingsResponse.setValeur(WDWSManager.getClientWS("SalesRep", "SalesRep").invoquerMethode("GetSettings", vWD_GetSettings));
					vWD_StoreSettings.setValeur(vWD_GetSettingsResponse.get("GetSettingsResult"));
					if(vWD_StoreSettings.get("StoreSettings").getProp(EWDPropriete.PROP_OCCURRENCE).opSup(0)) {
						{
							WDAPIHF.hSupprimeTout(WDAPIHF.getFichierSansCasseNiAccent("tstoresettings"));
							WDObjet vWD_N_N = new WDEntier4(vWD_StoreSettings.get("StoreSettings").getProp(EWDPropriete.PROP_OCCURRENCE));
							WDObjet vWD_N = new WDEntier4(1);
							while(vWD_N.opInfEgal(vWD_N_N)) {
								{
									// After the file is cleared, this search can only find a row
									// added earlier in the same loop. A repeated name in the reply
									// therefore updates that row rather than adding a second one,
									// and the last value wins.
									WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("tstoresettings"),WDAPIHF.getRubriqueSansCasseNiAccent("name"),vWD_StoreSettings.get("StoreSettings").get(vWD_N).get("Name"));
									WDAPIHF.getFichierSansCasseNiAccent("tstoresettings").getRubriqueSansCasseNiAccent("name").setValeur(vWD_StoreSettings.get("StoreSettings").get(vWD_N).get("Name"));
									WDAPIHF.getFichierSansCasseNiAccent("tstoresettings").getRubriqueSansCasseNiAccent("settingvalue").setValeur(vWD_StoreSettings.get("StoreSettings").get(vWD_N).get("Value"));
								}
								try {
									if(WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("tstoresettings")).getBoolean()) {
										WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("tstoresettings")).getBoolean();
									} else {
										WDAPIHF.hAjoute(WDAPIHF.getFichierSansCasseNiAccent("tstoresettings")).getBoolean();
									}
								} catch(final WDException p_i_WDException) {
									{
										// A failed write shows an information message and the loop
										// continues with the next setting.
										WDAPIDialogue.info("Error inserting setting");
									}
								} finally {
									WDException.reset();
								}
								vWD_N.opInc();
							}
						}
					}
				}
			}catch(final WDErreurNonFatale p_i_WDErreurNonFatale) {

			}catch(final WDException p_i_WDException) {

			}
		} finally {
			finExecProcGlobale();
		}
	}
	/**
	 * The scheduled refresh. The value saved under the persistent parameter "CurrentUserName"
	 * (empty if it was never saved) is used as the email, and skip-local forces a download.
	 * Products and settings are fetched next, and any WDException from the three calls is
	 * swallowed and reset.
	 */
	public static void fWD_updateTheAppInTheBrackGround_autoWX() {
		ms_instance.initExecProcGlobale("UpdateTheAppInTheBrackGround");
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0,null);
		try {
			
			try{
				if(WDAPINet.internetConnecte().getBoolean()) {
					{
						try {
							fWD_getCustomer(WDAPIPersist.chargeParametre("CurrentUserName",""),new WDBooleen(true));
							fWD_getProducts();
							fWD_getSettings();
							return;
						} catch(final WDException p_i_WDException){

						} finally {
							WDException.reset();
						}
					}
				}
			}catch(final WDErreurNonFatale p_i_WDErreurNonFatale) {

			}catch(final WDException p_i_WDException) {

			}
		} finally {
			finExecProcGlobale();
		}
	}
	/**
	 * Schedules the procedure named "UpdateTheAppInTheBrackGround" (the name
	 * fWD_updateTheAppInTheBrackGround_autoWX registers) with DateUtils.HOUR_IN_MILLIS, which is
	 * 3,600,000 ms.
	 */
	public static void fWD_updateTheAppInTheBrackGround() {
		WDProcExecutorBackgroundTask.getInstance().initExecAutoProcedure_GEN("UpdateTheAppInTheBrackGround",0,DateUtils.HOUR_IN_MILLIS,0,0);
	}
	/**
	 * Reads both password parameters. When a connection is present it resets the WDException state
	 * and returns, and a WDException raised while testing the connection shows "Inner Error".
	 */
	public static void fWD_updatePassword(final WDObjet pWD_sPassword,final WDObjet pWD_sNewPassword) {
		ms_instance.initExecProcGlobale("UpdatePassword");
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0,null);
		try {
			WDObjet vWD_sPassword = WDParametre.traiterParametre(pWD_sPassword,1,false,16);
			WDObjet vWD_sNewPassword = WDParametre.traiterParametre(pWD_sNewPassword,2,false,16);
			
			try{
				if(WDAPINet.internetConnecte().getBoolean()) {
					WDException.reset();
					return;
				}
			}catch(final WDErreurNonFatale p_i_WDErreurNonFatale) {

			}catch(final WDException p_i_WDException) {
				GWDCPCOL_CommonCode.fWD_showErrorMessage(new WDChaineU("Inner Error"));
			}
		} finally {
			finExecProcGlobale();
		}
	}
	/**
	 * "COL_API" is the name under which this collection is reported to the runtime.
	 */
	@Override
	protected String getNomCollection() {
		return "COL_API";
	}
}
