/*
 * Runs the main screen of a court-lighting app. It lists courts from the local tproduct file and
 * shows the customer's balance from tcustomer. The user picks a court and a token count, and the
 * code sends an SMS command to a lighting controller through an HTTP gateway, then posts the game
 * and charges credits through GWDCPCOL_API. Window-level string globals (selected product GUID,
 * machine number, light timer, SMS settings) are filled in declarerGlobale and shared by the
 * row-selection, button, menu and timer handlers. After a switch-on, a system timer repeatedly
 * calls fWD_countDownTheLights, and the visibility of the two minutes-left labels marks whether
 * lights are running. initialiserObjet uses the instances built by creerChamps, and
 * declarerGlobale reads those controls, so it needs them initialised first.
 */
package com.brinenor.wicklowtennisclub.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIDiversSTD;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIHttp;
import fr.pcsoft.wdjava.api.WDAPINotification;
import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.api.WDAPITimer;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.api.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.hf.WDParcoursFichier;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDNumerique;
import fr.pcsoft.wdjava.net.http.WDHTTPReponse;
import fr.pcsoft.wdjava.net.http.WDHTTPRequete;
import fr.pcsoft.wdjava.notification.WDNotification;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.WDGroupe;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.champs.zr.WDAttributZR;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;
import fr.pcsoft.wdjava.ui.menu.WDMenuContextuel;
import fr.pcsoft.wdjava.ui.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.ui.menu.WDOptionMenu;

/**
 * WIN_Main
 */
@SuppressWarnings({"java:S103", "java:S1192"})
public class GWDFWIN_Main extends WDFenetre 
{

	// Context menu with two options, Become friends and Refuse. isModeActionBar returns false for
	// it. Neither option registers a handler of its own, because each one calls the window's
	// activerEcoute, which is empty.
	class GWDMMENU_NoName1 extends WDMenuContextuel
	{
		class GWDMOPT_Become_friends extends WDOptionMenu
		{
			/**
			 * The flag is passed straight to WDOptionMenu. The Buy Credits and Refresh options
			 * pass an extra true that these two do not.
			 */
			public GWDMOPT_Become_friends(boolean p_bLienDirect)
			{
				super(p_bLienDirect);
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
				super.setConteneurMenu(GWDMMENU_NoName1.this);
				super.setQuid(3354311016887933064l);
				super.setNom("OPT_Become_friends");
				super.setType(40001);
				super.setLibelle("Become friends");
				super.setEtat(0);
				super.setImage("");
				super.setVisible(true);
				super.setCochee(false);
				super.setNumero(2);
				super.setAffichageDansActionBar(true);
				super.setIconePredefinie(-1);

				// Calls the window's empty activerEcoute, not one of the option's own, so
				// selecting this option runs no code in this class.
				GWDFWIN_Main.this.activerEcoute();
			}
		}

		class GWDMOPT_Refuse extends WDOptionMenu
		{
			public GWDMOPT_Refuse(boolean p_bLienDirect)
			{
				super(p_bLienDirect);
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
				super.setConteneurMenu(GWDMMENU_NoName1.this);
				super.setQuid(3354311016887998600l);
				super.setNom("OPT_Refuse");
				super.setType(40001);
				super.setLibelle("Refuse");
				super.setEtat(0);
				super.setImage("");
				super.setVisible(true);
				super.setCochee(false);
				super.setNumero(3);
				super.setAffichageDansActionBar(true);
				super.setIconePredefinie(-1);

				// Same as for Become friends: the window's empty activerEcoute is called, so no
				// selection code is attached to Refuse.
				GWDFWIN_Main.this.activerEcoute();
			}
		}

		/**
		 * Both options are constructed with the menu object but configured and attached only in
		 * initialiserSousObjets, so they must not be used before the menu's initialiserObjet has
		 * run.
		 */
		public GWDMOPT_Become_friends mWD_OPT_Become_friends = new GWDMOPT_Become_friends(true);
		public GWDMOPT_Refuse mWD_OPT_Refuse = new GWDMOPT_Refuse(true);

		@Override
		public boolean isModeActionBar()
		{
			return false;
		}

		@Override
		public void initialiserSousObjets()
		{
			// Each option is configured before it is added, so the menu receives it with its
			// label, number and visibility already set.
			mWD_OPT_Become_friends.initialiserObjet();
			super.ajouterMenu(mWD_OPT_Become_friends);
			
			mWD_OPT_Refuse.initialiserObjet();
			super.ajouterMenu(mWD_OPT_Refuse);
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3354311016887867528l);
			super.setNom("MENU_NoName1");
			super.setType(40001);
			super.setTitreMenu("Menu");
			super.setStyleOptionRepos(-16777215, -16777215, GWDFWIN_Main.this.creerPolice_GEN("Segoe UI", -8*1.5f, 0));
			super.setStyleOptionSurvol(-16777215, -16777215, GWDFWIN_Main.this.creerPolice_GEN("Segoe UI", -8*1.5f, 0));

			GWDFWIN_Main.this.activerEcoute();
			
			// Sub-objects come last so each option's setConteneurMenu points at a menu whose own
			// properties are already set.
			initialiserSousObjets();
		}
	}

	// Main menu with two options. Buy Credits is kept invisible and has no handler. Refresh
	// re-syncs the customer, products and settings.
	class GWDM_Menu extends WDMenuPrincipal
	{
		class GWDMOPT_Buy_Credits extends WDOptionMenu
		{
			public GWDMOPT_Buy_Credits(boolean p_bLienDirect)
			{
				super(p_bLienDirect, true);
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
				super.setConteneurMenu(GWDM_Menu.this);
				super.setQuid(3423267846079695156l);
				super.setNom("OPT_Buy_Credits");
				super.setType(40001);
				super.setLibelle("Buy Credits");
				super.setEtat(0);
				super.setImage("D:\\My Mobile Projects\\HarbourviewRacquetCentre\\IOB02020.png");
				// Hidden from the start. No code in this class shows it or reacts to its
				// selection.
				super.setVisible(false);
				super.setCochee(false);
				super.setNumero(5);
				super.setAffichageDansActionBar(true);
				super.setIconePredefinie(-1);

				GWDFWIN_Main.this.activerEcoute();
			}
		}

		class GWDMOPT_Refresh extends WDOptionMenu
		{
			public GWDMOPT_Refresh(boolean p_bLienDirect)
			{
				super(p_bLienDirect, true);
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
				super.setConteneurMenu(GWDM_Menu.this);
				super.setQuid(3369877906502137228l);
				super.setNom("OPT_Refresh");
				super.setType(40001);
				super.setLibelle("Refresh");
				super.setEtat(0);
				super.setImage("");
				super.setVisible(true);
				super.setCochee(false);
				super.setNumero(4);
				super.setAffichageDansActionBar(true);
				super.setIconePredefinie(11);

				// Calls this option's own activerEcoute rather than the window's. That registers
				// the menu-selection listener, which is what lets selectionOptionMenu below run.
				activerEcoute();
			}

			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}

			/**
			 * Refresh handler. It reloads remote data and then rebuilds the balance and court
			 * list, but only when no lights countdown is showing.
			 */
			@Override
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				// STC_FrontMinutesLeft is visible only between a successful switch-on and the end
				// of the countdown. During that time this handler does nothing, so a refresh
				// cannot clear the selected court or reset the token count mid-session.
				if (GWDFWIN_Main.this.mWD_STC_FrontMinutesLeft.getProp(EWDPropriete.PROP_VISIBLE).opEgal(false, 0) )  
				{ 
					// Hourglass on while the remote calls and reloads run. It is switched off
					// again at the end of this branch.
					WDAPIDivers.sablier(new WDBooleen(true).getInt());
					// The customer is fetched using the persisted CurrentUserName, with "" as the
					// default if it was never saved. All three API calls run before the local
					// reloads below, which read tcustomer and tproduct.
					GWDCPCOL_API.fWD_getCustomer(WDAPIPersist.chargeParametre("CurrentUserName", ""), new WDBooleen(true));
					GWDCPCOL_API.fWD_getProducts();
					GWDCPCOL_API.fWD_getSettings();
					// Re-reads four setting values into the window globals. LIGHT_TIMER is not
					// re-read here, so it keeps the value loaded in declarerGlobale.
					GWDFWIN_Main.this.vWD_gsLightSMSNumber.setValeur(GWDCPCOL_CommonCode.fWD_getSettingValue(new WDChaineU("LIGHT_SMS"), new WDChaineU("")));
					GWDFWIN_Main.this.vWD_gsCLICKATELL_API.setValeur(GWDCPCOL_CommonCode.fWD_getSettingValue(new WDChaineU("CLICKATELL_API"), new WDChaineU("")));
					GWDFWIN_Main.this.vWD_gsCLICKATELL_PASSWORD.setValeur(GWDCPCOL_CommonCode.fWD_getSettingValue(new WDChaineU("CLICKATELL_PASSWORD"), new WDChaineU("")));
					GWDFWIN_Main.this.vWD_gsCLICKATELL_USERNAME.setValeur(GWDCPCOL_CommonCode.fWD_getSettingValue(new WDChaineU("CLICKATELL_USERNAME"), new WDChaineU("")));
					// The customer is reloaded first; it also clears gsProductGUID and sets the
					// token count to 1. The court list is then rebuilt from scratch.
					GWDFWIN_Main.this.fWD_loadTheCustomer();
					GWDFWIN_Main.this.fWD_loadTheGames();
					WDAPIDivers.sablier(new WDBooleen(false).getInt());
				} 
			}
		}

		public GWDMOPT_Buy_Credits mWD_OPT_Buy_Credits = new GWDMOPT_Buy_Credits(true);
		public GWDMOPT_Refresh mWD_OPT_Refresh = new GWDMOPT_Refresh(true);

		@Override
		public void initialiserSousObjets()
		{
			mWD_OPT_Buy_Credits.initialiserObjet();
			super.ajouterMenu(mWD_OPT_Buy_Credits);
			
			mWD_OPT_Refresh.initialiserObjet();
			super.ajouterMenu(mWD_OPT_Refresh);
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3024189436375393722l);
			super.setNom("_Menu");
			super.setType(40001);
			super.setStyleOptionRepos(-150994944, -16777215, GWDFWIN_Main.this.creerPolice_GEN("Tahoma", -11.0, 0));
			super.setStyleOptionSurvol(-150994944, -16777215, GWDFWIN_Main.this.creerPolice_GEN("Tahoma", -11.0, 0));

			GWDFWIN_Main.this.activerEcoute();
			
			initialiserSousObjets();
		}
	}

	// Action bar whose left button offers to log the user off.
	class GWDACTB_ActionBar extends WDActionBar
	{
		/**
		 * Each control class repeats the window's plane numbers 1, 2 and 3. Inside the class these
		 * copies shadow the window fields of the same names but hold the same values.
		 */
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDACTB_ActionBar()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setNom("ACTB_ActionBar");
			super.setNote("", "");
			super.setParamBoutonGauche(true, 0, "", "D:\\My Mobile Projects\\HarbourviewRacquetCentre\\IOB01360@dpi1x.png");
			super.setParamBoutonDroit(false, 0, "", "");
			super.setStyleActionBar(16777215, 9064716, true);
			super.setImageFond("");
			super.setStyleBarreNavigation(-16777215, 8421504);

			super.terminerInitialisation();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			WDAPIFenetre.titreSuivant("Harbourview Racquet Centre");
			// titreSuivant sets the caption of the dialog that follows. Only a result of 1 from
			// the yes/no prompt goes on to log off; any other answer leaves everything as it is.
			if (WDAPIDialogue.ouiNon(new WDEntier4(0), new String[]{ "Do you want to log off?" }).opEgal(1, 0) )  
			{ 
				// Both saved parameters are blanked before the window closes, so a later read of
				// UserName or UserPassword gets "".
				WDAPIPersist.sauveParametre("UserName", "");
				WDAPIPersist.sauveParametre("UserPassword", "");
				// Closes whichever window the context reports as current, rather than naming this
				// one.
				WDAPIFenetre.ferme(WDContexte.getMaFenetre());
			} 
		}
	}

	// Caption label "minutes left", hidden at start. It is shown and hidden together with
	// STC_FrontMinutesLeft, and selectionLigne tests its visibility to decide whether lights are
	// running.
	class GWDSTC_lblMinutesLeft extends WDLibelle
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDSTC_lblMinutesLeft()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3377171985024178324l);
			super.setChecksum("799178227");
			super.setNom("STC_lblMinutesLeft");
			super.setType(3);
			super.setBulle("");
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU("0"));
			super.setLibelle("minutes left");
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setEtatInitial(0);
			super.setPositionInitiale(104, 300);
			super.setTailleInitiale(218, 46);
			super.setPlan(2);
			super.setCadrageHorizontal(1);
			super.setCadrageVertical(1);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(false);
			super.setAltitude(21);
			super.setAncrageInitial(9, 1000, 1000, 1000, 1000, 0);
			super.setEllipse(0);
			super.setTauxParallaxe(1000, 0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(2171169, -1, creerPolice_GEN("Bebas Neue", -14 * 1.5f, 0), 3, 0, 8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 15132390, 6710886, -1, 2, 2, 0, 1), 0, 0, 0, 0);
			super.setMiseABlancSiZero(true);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	// Shows the remaining lit minutes as caption text, starting at "0" and hidden. Handlers read
	// it back with val, add to it on switch-on, and subtract one on each timer tick.
	class GWDSTC_FrontMinutesLeft extends WDLibelle
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDSTC_FrontMinutesLeft()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3377171800338247774l);
			super.setChecksum("796841362");
			super.setNom("STC_FrontMinutesLeft");
			super.setType(3);
			super.setBulle("");
			super.setTypeSaisie(1);
			// The mask allows up to three digits, so a displayed total above 999 minutes would not
			// fit the mask.
			super.setMasqueSaisie(new WDChaineU("999"));
			super.setLibelle("0");
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setEtatInitial(0);
			super.setPositionInitiale(8, 300);
			super.setTailleInitiale(78, 46);
			super.setPlan(2);
			super.setCadrageHorizontal(1);
			super.setCadrageVertical(1);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(false);
			super.setAltitude(20);
			super.setAncrageInitial(1, 1000, 1000, 1000, 1000, 0);
			super.setEllipse(0);
			super.setTauxParallaxe(1000, 0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(2171169, -1, creerPolice_GEN("Bebas Neue", -14 * 1.5f, 0), 3, 0, 8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 15132390, 6710886, -1, 2, 2, 0, 1), 0, 0, 0, 0);
			super.setMiseABlancSiZero(false);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	// Button on plane 4, which none of the frm constants name. Its activerEcoute is empty, so no
	// click code is attached.
	class GWDBTN_NoName1 extends WDBouton
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDBTN_NoName1()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3375393211468837481l);
			super.setChecksum("833963975");
			super.setNom("BTN_NoName1");
			super.setType(4);
			super.setBulle("");
			super.setLibelle("Button");
			super.setMenuContextuelSysteme();
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(28, 44);
			super.setTailleInitiale(160, 48);
			super.setPlan(4);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(19);
			super.setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
			super.setNumTab(10);
			super.setLettreAppel(27);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(0, 0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(5);
			super.setPresenceLibelle(true);
			super.setImage("", 0, 2, 1, null, null, null);
			super.setStyleLibelleRepos(8023658, creerPolice_GEN("Verdana", -8 * 1.0f, 0), 0, 8023658);
			super.setStyleLibelleSurvol(8023658, creerPolice_GEN("Verdana", -8 * 1.0f, 0), 0, 8023658);
			super.setStyleLibelleEnfonce(8023658, creerPolice_GEN("Verdana", -8 * 1.0f, 0), 0, 8023658);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(2, 16382200, 7960696, 15395562, 2, 2, 1,1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(2, 16382200, 7960696, 15395562, 2, 2, 1,1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(2, 16382200, 7960696, 15395562, 2, 2, 1,1));
			super.setImageFond9Images(new int[] { 1,4,1,2,2,2,1,4,1 }, 10, 10, 8, 8);
			super.setImageFond("D:\\My Mobile Projects\\HarbourviewRacquetCentre\\Templates\\WM\\190 FBooking2\\FBooking2_Btn_Std.png?E5_A1A6A1A6A1_3NP_8_8_10_10", 1, 0, 1, 6);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	// Shows the credit balance on plane 2 next to its caption. fWD_loadTheCustomer writes it
	// together with STC_GameCredits.
	class GWDSTC_AvailableCredits extends WDLibelle
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDSTC_AvailableCredits()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3365631068606837482l);
			super.setChecksum("805918690");
			super.setNom("STC_AvailableCredits");
			super.setType(3);
			super.setBulle("");
			super.setTypeSaisie(1);
			super.setMasqueSaisie(new WDChaineU("+999"));
			// "999" is only the caption until fWD_loadTheCustomer finds a matching customer and
			// overwrites it.
			super.setLibelle("999");
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setEtatInitial(0);
			super.setPositionInitiale(207, 0);
			super.setTailleInitiale(104, 25);
			super.setPlan(2);
			super.setCadrageHorizontal(2);
			super.setCadrageVertical(0);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(18);
			super.setAncrageInitial(4, 1000, 1000, 1000, 1000, 0);
			super.setEllipse(0);
			super.setTauxParallaxe(1000, 0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(2171169, -1, creerPolice_GEN("Bebas Neue", -8 * 1.5f, 0), 3, 0, 8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 15132390, 6710886, -1, 2, 2, 0, 1), 0, 0, 0, 0);
			super.setMiseABlancSiZero(true);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	// Static caption in front of STC_AvailableCredits; nothing in this class changes it.
	class GWDSTC_LBLAvailableCredits extends WDLibelle
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDSTC_LBLAvailableCredits()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3365630677763083724l);
			super.setChecksum("804188777");
			super.setNom("STC_LBLAvailableCredits");
			super.setType(3);
			super.setBulle("");
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU("0"));
			super.setLibelle("Your credits are: ");
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setEtatInitial(0);
			super.setPositionInitiale(0, 0);
			super.setTailleInitiale(199, 25);
			super.setPlan(2);
			super.setCadrageHorizontal(0);
			super.setCadrageVertical(0);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(17);
			super.setAncrageInitial(8, 1000, 1000, 500, 1000, 0);
			super.setEllipse(0);
			super.setTauxParallaxe(1000, 0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(2171169, -1, creerPolice_GEN("Bebas Neue", -8 * 1.5f, 0), 3, 0, 8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 15132390, 6710886, -1, 2, 2, 0, 1), 0, 0, 0, 0);
			super.setMiseABlancSiZero(true);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	// Repeating list of courts filled by fWD_loadTheGames. Each row has four attributes.
	// ProductGuid and MachineNumber are bound to no control and act as hidden per-row data read
	// when a row is selected. ProductName and BackColour both drive the single STC_GameName label,
	// one its value and the other its background colour.
	class GWDLOOP_TProduct extends WDZoneRepetee
	{
		class GWDATT_ProductGuid extends WDAttributZR
		{
			public WDEntier4 mWD_frmMain = new WDEntier4(1);
			public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
			public WDEntier4 mWD_frmTimer = new WDEntier4(3);

			public GWDATT_ProductGuid()
			{
				super();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setNom("ATT_ProductGuid");
				// No associated control is set, so the GUID lives only in the row data and is
				// never displayed.
				super.setProprieteAssocie(EWDPropriete.PROP_VALEUR);

				// Calls the loop's activerEcoute, which registers the row-selection listener. Each
				// attribute's initialisation and the loop's own initialiserObjet all make this
				// same call.
				GWDLOOP_TProduct.this.activerEcoute();

				super.terminerInitialisation();
			}
		}

		class GWDATT_ProductName extends WDAttributZR
		{
			public WDEntier4 mWD_frmMain = new WDEntier4(1);
			public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
			public WDEntier4 mWD_frmTimer = new WDEntier4(3);

			public GWDATT_ProductName()
			{
				super();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setNom("ATT_ProductName");
				// mWD_STC_GameName is a field of the enclosing loop. It is assigned during the
				// loop's construction, before initialiserSousObjets reaches this call, so the
				// reference is already set here.
				super.setChampAssocie(mWD_STC_GameName);
				super.setProprieteAssocie(EWDPropriete.PROP_VALEUR);

				GWDLOOP_TProduct.this.activerEcoute();

				super.terminerInitialisation();
			}
		}

		class GWDATT_MachineNumber extends WDAttributZR
		{
			public WDEntier4 mWD_frmMain = new WDEntier4(1);
			public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
			public WDEntier4 mWD_frmTimer = new WDEntier4(3);

			public GWDATT_MachineNumber()
			{
				super();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setNom("ATT_MachineNumber");
				// Like ProductGuid, this attribute is bound to no control; selectionLigne reads it
				// into gsMachineNumber, which goes into the SMS text.
				super.setProprieteAssocie(EWDPropriete.PROP_VALEUR);

				GWDLOOP_TProduct.this.activerEcoute();

				super.terminerInitialisation();
			}
		}

		class GWDATT_BackColour extends WDAttributZR
		{
			public WDEntier4 mWD_frmMain = new WDEntier4(1);
			public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
			public WDEntier4 mWD_frmTimer = new WDEntier4(3);

			public GWDATT_BackColour()
			{
				super();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setNom("ATT_BackColour");
				super.setChampAssocie(mWD_STC_GameName);
				// Binds to the background-colour property, so writing this attribute for a row
				// repaints that row's game-name label. selectionLigne relies on this for
				// highlighting.
				super.setProprieteAssocie(EWDPropriete.PROP_COULEURFOND);

				GWDLOOP_TProduct.this.activerEcoute();

				super.terminerInitialisation();
			}
		}

		/**
		 * Template label repeated once per row. It shows the product name and takes its background
		 * from the BackColour attribute.
		 */
		class GWDSTC_GameName extends WDLibelle
		{
			public WDEntier4 mWD_frmMain = new WDEntier4(1);
			public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
			public WDEntier4 mWD_frmTimer = new WDEntier4(3);

			public GWDSTC_GameName()
			{
				super();
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
				super.setQuid(3365023240531853625l);
				super.setChecksum("797490528");
				super.setNom("STC_GameName");
				super.setType(3);
				super.setBulle("");
				super.setTypeSaisie(0);
				super.setMasqueSaisie(new WDChaineU("0"));
				super.setLibelle("{Game Name}");
				super.setNote("", "");
				super.setCurseurSouris(0);
				super.setEtatInitial(0);
				super.setPositionInitiale(-2, 0);
				super.setTailleInitiale(324, 67);
				super.setPlan(2);
				super.setCadrageHorizontal(1);
				super.setCadrageVertical(1);
				super.setTailleMin(0, 0);
				super.setTailleMax(134217727, 134217727);
				super.setVisibleInitial(true);
				super.setAltitude(1);
				super.setAncrageInitial(10, 1000, 1000, 1000, 1000, 0);
				super.setEllipse(0);
				super.setTauxParallaxe(0, 0);
				super.setPresenceLibelle(true);
				super.setStyleLibelle(2171169, -1, creerPolice_GEN("Segoe UI Semilight", -16.0, 1), 3, 0, 0);
				super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2, 2, 0, 1), 0, 0, 0, 0);
				super.setMiseABlancSiZero(true);

				activerEcoute();

				super.terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{
			}
		}

		/**
		 * Plane numbers again, shadowing the window's inside the loop and its nested classes.
		 */
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);
		public GWDATT_ProductGuid mWD_ATT_ProductGuid = new GWDATT_ProductGuid();
		public GWDATT_ProductName mWD_ATT_ProductName = new GWDATT_ProductName();
		public GWDATT_MachineNumber mWD_ATT_MachineNumber = new GWDATT_MachineNumber();
		public GWDATT_BackColour mWD_ATT_BackColour = new GWDATT_BackColour();
		public GWDSTC_GameName mWD_STC_GameName = new GWDSTC_GameName();

		public GWDLOOP_TProduct()
		{
			super();
		}

		/**
		 * Attributes are added in the order ProductGuid, ProductName, MachineNumber, BackColour.
		 * fWD_loadTheGames passes each row's values in that same order (GUID, name, description,
		 * white), so reordering these lines changes which value lands in which attribute.
		 */
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();

			mWD_ATT_ProductGuid.initialiserObjet();
			super.ajouterAttributZR(mWD_ATT_ProductGuid);

			mWD_ATT_ProductName.initialiserObjet();
			super.ajouterAttributZR(mWD_ATT_ProductName);

			mWD_ATT_MachineNumber.initialiserObjet();
			super.ajouterAttributZR(mWD_ATT_MachineNumber);

			mWD_ATT_BackColour.initialiserObjet();
			super.ajouterAttributZR(mWD_ATT_BackColour);

			// The label is added as a child control after the attributes that point at it have
			// been registered.
			mWD_STC_GameName.initialiserObjet();
			super.ajouterChamp("STC_GameName", mWD_STC_GameName);

			// Runs after the explicit attributes, so those four are registered first.
			creerAttributAuto();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setRectCompPrincipal(0, 0, 320, 65);
			super.setQuid(3365023240531460409l);
			super.setChecksum("797109624");
			super.setNom("LOOP_TProduct");
			super.setType(30);
			super.setBulle("");
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(0, 33);
			super.setTailleInitiale(320, 152);
			super.setValeurInitiale("");
			super.setPlan(2);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(16);
			super.setAncrageInitial(10, 1000, 1000, 500, 0, 0);
			super.setNumTab(6);
			super.setModeAscenseur(1, 1);
			super.setModeSelection(99);
			super.setSaisieEnCascade(false);
			super.setLettreAppel(65535);
			super.setEnregistrementSortieLigne(true);
			super.setPersistant(false);
			super.setParamAffichage(0, 0, 1, 320, 65);
			super.setBtnEnrouleDeroule(true);
			super.setScrollRapide(false, null);
			super.setDeplacementParDnd(0);
			super.setSwipe(0, "", false, false, "", false, false);
			super.setRecyclageChamp(true);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(0, creerPolice_GEN("Segoe UI Semilight", -8.0, 0), -1, 0, 0);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 2171169, 0, -1, 2, 2, 1,1), 0, 0, 0, 0);
			super.setStyleSeparateurVerticaux(true, 2171169);
			super.setStyleSeparateurHorizontaux(3, 2171169);
			super.setDessinerLigneVide(false);
			super.setCouleurCellule(16777215, 16777215, 16777215, 15562791, 16777215);
			super.setCadreFondLigne(WDCadreFactory.creerCadre_GEN("", new int[] { 1,4,1,2,2,2,1,4,1 }, new int[] { 4,4,4,4 }, -1, 0, 5));
			super.setImagePlusMoins("D:\\My Mobile Projects\\HarbourviewRacquetCentre\\Templates\\WM\\180 Win 8 Blue\\Win 8 Blue_Break_Pict.png?E2_4O");

			// The selection listener is registered before the sub-objects, and each sub-object
			// registers it again through the loop's activerEcoute.
			activerEcoute();

			initialiserSousObjets();

			super.terminerInitialisation();
		}

		/**
		 * Row-selection handler. If lights are running, it asks before allowing a court change. It
		 * then records the chosen court's GUID and machine number in window globals and repaints
		 * the highlight.
		 */
		@Override
		public void selectionLigne()
		{
			super.selectionLigne();
			// Will hold the number of rows, which sets the upper bound of the repaint loop.
			WDObjet vWD_i = new WDEntier4();  
			// A visible minutes-left caption means a countdown is in progress, so changing court
			// needs confirmation.
			if (GWDFWIN_Main.this.mWD_STC_lblMinutesLeft.getProp(EWDPropriete.PROP_VISIBLE).getBoolean() )  
			{ 
				// The question embeds the current minutes caption; for example, "12" gives "You
				// have 12 minutes left, Change Courts?". Only a result of 1 ends the running
				// session.
				if (WDAPIDialogue.ouiNon(new WDChaineU("You have ").opPlus(GWDFWIN_Main.this.mWD_STC_FrontMinutesLeft.getProp(EWDPropriete.PROP_LIBELLE)).opPlus(" minutes left, Change Courts?").getString()).opEgal(1, 0) )  
				{ 
					// Ends the running session: remaining minutes go back to "0", both labels are
					// hidden, the lights button is put in state 0, and finTimerSys with no
					// argument stops the system timer.
					GWDFWIN_Main.this.mWD_STC_FrontMinutesLeft.setProp(EWDPropriete.PROP_LIBELLE, "0");
					GWDFWIN_Main.this.mWD_STC_FrontMinutesLeft.setProp(EWDPropriete.PROP_VISIBLE, false);
					GWDFWIN_Main.this.mWD_STC_lblMinutesLeft.setProp(EWDPropriete.PROP_VISIBLE, false);
					GWDFWIN_Main.this.mWD_BTN_Login.setProp(EWDPropriete.PROP_ETAT, 0);
					WDAPITimer.finTimerSys();
				} 
				else  
				{ 
					// Refusing returns before gsProductGUID, gsMachineNumber or any row colour is
					// touched, so the earlier court stays selected.
					return;
				} 
			} 
			// The loop's value is the index of the selected row. It is used to read the hidden
			// GUID and machine number of that row into the globals that the lights button uses.
			GWDFWIN_Main.this.vWD_gsProductGUID.setValeur(mWD_ATT_ProductGuid.get(this.getProp(EWDPropriete.PROP_VALEUR)));
			GWDFWIN_Main.this.vWD_gsMachineNumber.setValeur(mWD_ATT_MachineNumber.get(this.getProp(EWDPropriete.PROP_VALEUR)));
			// zoneRepeteeOccurrence gives the row count; with no rows the repaint loop below does
			// not run.
			vWD_i.setValeur(WDAPIZoneRepetee.zoneRepeteeOccurrence(this));
			// Reset every row to white, then highlight the selected one
			WDObjet vWD_j = new WDEntier4(1);
			// Example: with 4 rows and row 3 selected, j runs 1 to 4 painting each white, then row
			// 3 alone is painted #E3A868.
			while (vWD_j.opInfEgal(vWD_i))
			{ 
				mWD_ATT_BackColour.get(vWD_j).setValeur(WDAPIDiversSTD.htmlVersRVB("#ffffff"));
				vWD_j.opInc();
			} 

			mWD_ATT_BackColour.get(this.getProp(EWDPropriete.PROP_VALEUR)).setValeur(WDAPIDiversSTD.htmlVersRVB("#E3A868"));
		}

		/**
		 * Registers the selection listener that makes selectionLigne run.
		 */
		@Override
		public void activerEcoute()
		{
			super.activerEcouteurSelection();
		}
	}

	// Lights button. It validates the court and token choice, sends the SMS command, charges
	// credits and starts the countdown timer.
	class GWDBTN_Login extends WDBouton
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDBTN_Login()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3355343664174490651l);
			super.setChecksum("822804100");
			super.setNom("BTN_Login");
			super.setType(4);
			super.setBulle("");
			super.setLibelle("SWITCH ON LIGHTS");
			super.setMenuContextuelSysteme();
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(-2, 354);
			super.setTailleInitiale(324, 57);
			super.setPlan(2);
			super.setImageEtat(1);
			super.setImageFondEtat(1);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(15);
			super.setAncrageInitial(9, 1000, 1000, 1000, 1000, 0);
			super.setNumTab(9);
			super.setLettreAppel(65535);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(0, 0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(1);
			super.setPresenceLibelle(true);
			super.setImage("", 0, 2, 1, null, null, null);
			super.setStyleLibelleRepos(16777215, creerPolice_GEN("Roboto", -11.0, 0), 0, 0);
			super.setStyleLibelleSurvol(16777215, creerPolice_GEN("Roboto", -11.0, 0), 0, 0);
			super.setStyleLibelleEnfonce(16777215, creerPolice_GEN("Roboto", -11.0, 0), 0, 0);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(1, 0, 0, 11584011, 2, 2, 0, 1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(1, 0, 0, 11584011, 2, 2, 0, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(1, 0, 0, 11584011, 2, 2, 0, 1));
			super.setImageFond("", 1, 0, 2, 1);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			// Registers the click listener so clicSurBoutonGauche runs on a press.
			super.activerEcouteurClic();
		}

		/**
		 * Checks run in a fixed order (court chosen, enough credits, over-60-minute confirmation)
		 * before anything is sent. A failed check shows a message and sends nothing.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// gsProductGUID is "" until a row is selected, and fWD_loadTheCustomer clears it
			// again, so a fresh choice is needed after every reload.
			if (GWDFWIN_Main.this.vWD_gsProductGUID.opEgal("", 0) )  
			{ 
				GWDCPCOL_CommonCode.fWD_showInfoMessage(new WDChaineU("You have not selected a court"));
			} 
			else  
			{ 
				// Both captions are parsed with val. For example, 2 credits against 3 tokens fails
				// the test and the message reads "select 2 or less".
				if (WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_GameCredits.getProp(EWDPropriete.PROP_LIBELLE)).opInf(WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_LightingTime.getProp(EWDPropriete.PROP_LIBELLE))) )  
				{ 
					GWDCPCOL_CommonCode.fWD_showInfoMessage(WDAPIChaine.chaineConstruit(new WDChaineU("You do not have enough tokens, select %1 or less"), WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_GameCredits.getProp(EWDPropriete.PROP_LIBELLE))));
				}
				else
				{ 
					// Minutes requested are tokens times LIGHT_TIMER. For example, 4 × 20 = 80
					// exceeds 60 and prompts, while 3 × 20 = 60 does not. A result of 0 from the
					// prompt aborts before anything is sent or charged.
					if (WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_LightingTime.getProp(EWDPropriete.PROP_LIBELLE)).opMult(WDAPIChaine.val(GWDFWIN_Main.this.vWD_gsLIGHT_TIMER)).opSup(60) )  
					{ 
						WDAPIFenetre.titreSuivant("Harbourview Racquet Centre");
						if (WDAPIDialogue.ouiNon("You have select more then 60 minutes, continue").opEgal(0, 0) )  
						{ 
							return;
						} 
					}
					// Numeric holder for the token count. It is passed to the charging call as its
					// first argument.
					WDObjet vWD_gsPaymentID = new WDNumerique(32, 6);  
					WDVarNonAllouee vWD_Machine = WDVarNonAllouee.ref;
					WDVarNonAllouee vWD_singleProduct = WDVarNonAllouee.ref;
					try
					{
						// Copies the token count now, before fWD_loadTheCustomer later resets
						// STC_LightingTime.
						vWD_gsPaymentID.setValeur(WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_LightingTime.getProp(EWDPropriete.PROP_LIBELLE)));

						// SMS "#<machine>*<tokens>#" to the lighting controller
						WDObjet vWD_Request = new WDInstance(new WDHTTPRequete());
						// The API key and destination number come from the settings globals. For
						// machine 3 and 2 tokens the content parameter is %233*2%23. %23 is the
						// URL encoding of #, which unencoded would start the URL fragment and cut
						// off the message.
						vWD_Request.setProp(EWDPropriete.PROP_URL, new WDChaineU("https://platform.clickatell.com/messages/http/send?apiKey=").opPlus(GWDFWIN_Main.this.vWD_gsCLICKATELL_API).opPlus("&to=").opPlus(GWDFWIN_Main.this.vWD_gsLightSMSNumber).opPlus("&content=%23").opPlus(WDAPIChaine.chaineConstruit(new WDChaineU("%1*%2"), new String[]{ GWDFWIN_Main.this.vWD_gsMachineNumber.getString(),  WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_LightingTime.getProp(EWDPropriete.PROP_LIBELLE)).getString() })).opPlus("%23"));

						// Success is decided only by ErreurDetectee after the send; the response
						// object itself is not read.
						new WDInstance(new WDHTTPReponse()).setValeur(WDAPIHttp.HTTPEnvoie(vWD_Request));
						if (WDObjet.ErreurDetectee.getBoolean() )  
						{ 
							// Sending failed: re-enable the button, nothing is charged
							setProp(EWDPropriete.PROP_ETAT, 0);
							// The message appends the text from erreurInfo(1) for the failed send.
							WDAPIDialogue.erreur(WDAPIChaine.chaineConstruit(new WDChaineU("Error connecting lighting control be use Token back up: %1"), WDAPIVM.erreurInfo(1)).getString());
						}
						else
						{ 
							// Puts the minus button in state 4, matching the reset of the token
							// count that follows.
							GWDFWIN_Main.this.mWD_BTN_LessMintes.setProp(EWDPropriete.PROP_ETAT, 4);
							// Post the game and reduce the customer's credits
							GWDCPCOL_API.fWD_postCustomerGameAndReduceCredits(vWD_gsPaymentID, GWDFWIN_Main.this.vWD_gsProductGUID);
							// Whatever this check finds, execution continues: the GUID is saved,
							// the timer starts and minutes are added.
							if (WDObjet.ErreurDetectee.getBoolean() )  
							{ 
								WDAPIDialogue.erreur(WDAPIChaine.chaineConstruit(new WDChaineU("Error connecting lighting control be use Token back up: %1"), WDAPIVM.erreurInfo(1)).getString());
							} 
							// Keeps the court of the running session, because fWD_loadTheCustomer
							// below clears gsProductGUID.
							GWDFWIN_Main.this.vWD_gsExtendedProductGUID.setValeur(GWDFWIN_Main.this.vWD_gsProductGUID);
							// Starts a system timer that calls CountDownTheLights with delay 6000.
							// A result of 0 means the timer was not created; that is reported, but
							// the minutes are still added.
							if (WDAPITimer.timerSys(new WDChaineU("WIN_Main.CountDownTheLights"), new WDEntier4(6000), 1).opEgal(0, 0) )  
							{ 
								WDAPIDialogue.erreur("Unable to create the timer");
							} 
							// Adds to what is already left rather than replacing it. For example,
							// with 5 minutes left and 2 tokens at a LIGHT_TIMER of 20, the caption
							// becomes 45.
							GWDFWIN_Main.this.mWD_STC_FrontMinutesLeft.setProp(EWDPropriete.PROP_LIBELLE, WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_FrontMinutesLeft.getProp(EWDPropriete.PROP_LIBELLE)).opPlus(WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_LightingTime.getProp(EWDPropriete.PROP_LIBELLE)).opMult(WDAPIChaine.val(GWDFWIN_Main.this.vWD_gsLIGHT_TIMER))));
							// Showing both labels is what tells selectionLigne and the Refresh
							// option that lights are now running.
							GWDFWIN_Main.this.mWD_STC_FrontMinutesLeft.setProp(EWDPropriete.PROP_VISIBLE, true);
							GWDFWIN_Main.this.mWD_STC_lblMinutesLeft.setProp(EWDPropriete.PROP_VISIBLE, true);
							// Asks for a UI update so the new minutes and labels appear before the
							// customer reload runs.
							WDAPIVM.demandeMiseAJourUI();
							// Re-reads the reduced balance, recomputes the plus button's state,
							// clears gsProductGUID and sets the token caption to "1".
							GWDFWIN_Main.this.fWD_loadTheCustomer();
							// Overrides the "1" written by the reload, so after a switch-on the
							// token selector shows 0.
							GWDFWIN_Main.this.mWD_STC_LightingTime.setProp(EWDPropriete.PROP_LIBELLE, "0");
						} 
					}
					catch(WDException e)
					{ 
						// A WDException anywhere in the send or charge path puts this button back
						// in state 0 and reports that nothing was charged.
						setProp(EWDPropriete.PROP_ETAT, 0);
						GWDCPCOL_CommonCode.fWD_showErrorMessage(new WDChaineU("Failed to turn the lights on, you have not been charged for this"));
					} finally
					{
						// Runs on every path, so no exception state from this press carries into
						// the next handler.
						WDException.reset();
					}
				} 
			} 
		}
	}

	// Minus button for the token count. It starts in state 4 because the count starts at 1.
	class GWDBTN_LessMintes extends WDBouton
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDBTN_LessMintes()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			// The group assigned here must already be initialised; the window's initialiserObjet
			// sets up GR_None before any control.
			super.setGroupe(GWDFWIN_Main.this.mWD_GR_None);
			super.setQuid(3355336169450096446l);
			super.setChecksum("816339670");
			super.setNom("BTN_LessMintes");
			super.setType(4);
			super.setBulle("");
			super.setLibelle("-");
			super.setMenuContextuelSysteme();
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setNavigable(true);
			// Initial state 4; the minus button only returns to state 0 once the plus button takes
			// the count above 1.
			super.setEtatInitial(4);
			super.setPositionInitiale(8, 226);
			super.setTailleInitiale(64, 66);
			super.setPlan(2);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(14);
			super.setAncrageInitial(5, 1000, 1000, 500, 1000, 0);
			super.setNumTab(7);
			super.setLettreAppel(65535);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(0, 0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(1);
			super.setPresenceLibelle(true);
			super.setImage("", 0, 2, 1, null, null, null);
			super.setStyleLibelleRepos(16777215, creerPolice_GEN("Roboto", -18 * 1.5f, 1), 0, 8421504);
			super.setStyleLibelleSurvol(16777215, creerPolice_GEN("Roboto", -18 * 1.5f, 1), 0, 8421504);
			super.setStyleLibelleEnfonce(16777215, creerPolice_GEN("Roboto", -18 * 1.5f, 1), 0, 8421504);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(27, 16250871, 7829367, 20439, 8, 8, 1, 1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(27, 16250871, 7829367, 20439, 8, 8, 1, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(27, 16448250, 8026746, 20439, 8, 8, 1, 1));
			super.setImageFond9Images(new int[] { 1,2,1,2,2,2,1,2,1 }, 10, 10, 10, 10);
			super.setImageFond("", 1, 0, 1, 1);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			// Registers the click listener so clicSurBoutonGauche runs.
			super.activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Writes the decremented count back through setValeur; for example, 3 becomes 2.
			GWDFWIN_Main.this.mWD_STC_LightingTime.setValeur(WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_LightingTime.getProp(EWDPropriete.PROP_LIBELLE)).opMoins(1));
			// The credits caption is compared as is, with no val, against the new count. When
			// credits exceed the count, the plus button goes back to state 0; for example, 3
			// credits against 2 tokens.
			if (GWDFWIN_Main.this.mWD_STC_GameCredits.getProp(EWDPropriete.PROP_LIBELLE).opSup(WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_LightingTime.getProp(EWDPropriete.PROP_LIBELLE))) )  
			{ 
				GWDFWIN_Main.this.mWD_BTN_MoreMintes.setProp(EWDPropriete.PROP_ETAT, 0);
			} 
			
			// At 1 token this button goes to state 4, so presses cannot take the count below 1.
			if ( WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_LightingTime.getProp(EWDPropriete.PROP_LIBELLE)) .opEgal( 1, 0) )
			{ 
				this.setProp(EWDPropriete.PROP_ETAT, 4);
			}
				
		}
	}

	// Plus button for the token count, capped by the credit balance.
	class GWDBTN_MoreMintes extends WDBouton
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDBTN_MoreMintes()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			// Shares GR_None with the minus button.
			super.setGroupe(GWDFWIN_Main.this.mWD_GR_None);
			super.setQuid(3355335791491444262l);
			super.setChecksum("814809446");
			super.setNom("BTN_MoreMintes");
			super.setType(4);
			super.setBulle("");
			super.setLibelle("+");
			super.setMenuContextuelSysteme();
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(247, 226);
			super.setTailleInitiale(64, 66);
			super.setPlan(2);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(13);
			super.setAncrageInitial(5, 1000, 1000, 500, 1000, 0);
			super.setNumTab(8);
			super.setLettreAppel(65535);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(0, 0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(1);
			super.setPresenceLibelle(true);
			super.setImage("", 0, 2, 1, null, null, null);
			super.setStyleLibelleRepos(16777215, creerPolice_GEN("Roboto", -18 * 1.5f, 1), 0, 8421504);
			super.setStyleLibelleSurvol(16777215, creerPolice_GEN("Roboto", -18 * 1.5f, 1), 0, 8421504);
			super.setStyleLibelleEnfonce(16777215, creerPolice_GEN("Roboto", -18 * 1.5f, 1), 0, 8421504);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(27, 16250871, 7829367, 49152, 8, 8, 1, 1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(27, 16250871, 7829367, 49152, 8, 8, 1, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(27, 16448250, 8026746, 49152, 8, 8, 1, 1));
			super.setImageFond9Images(new int[] { 1,2,1,2,2,2,1,2,1 }, 10, 10, 10, 10);
			super.setImageFond("", 1, 0, 1, 1);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			super.activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Increments the token count; for example, 2 becomes 3.
			GWDFWIN_Main.this.mWD_STC_LightingTime.setValeur(WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_LightingTime.getProp(EWDPropriete.PROP_LIBELLE)).opPlus(1));
			// Once the count reaches the balance this button goes to state 4. With 3 credits,
			// going from 2 to 3 tokens gives 3 ≤ 3, so no further increase is possible.
			if (WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_GameCredits.getProp(EWDPropriete.PROP_LIBELLE)).opInfEgal(WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_LightingTime.getProp(EWDPropriete.PROP_LIBELLE))) )  
			{ 
				this.setProp(EWDPropriete.PROP_ETAT, 4);
			} 
			
			// Any count above 1 lets the minus button return to state 0. Continuing the example, 3
			// > 1 puts the minus button in state 0.
			if (WDAPIChaine.val(GWDFWIN_Main.this.mWD_STC_LightingTime.getProp(EWDPropriete.PROP_LIBELLE)).opSup(1) )  
			{ 
				GWDFWIN_Main.this.mWD_BTN_LessMintes.setProp(EWDPropriete.PROP_ETAT, 0);
			} 
				
		}
	}

	// Static caption above the token selector.
	class GWDSTC_LightingTime1 extends WDLibelle
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDSTC_LightingTime1()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3355323726923730998l);
			super.setChecksum("810227381");
			super.setNom("STC_LightingTime1");
			super.setType(3);
			super.setBulle("");
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU("0"));
			super.setLibelle("SELECT TOKENS");
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setEtatInitial(0);
			super.setPositionInitiale(0, 193);
			super.setTailleInitiale(324, 25);
			super.setPlan(2);
			super.setCadrageHorizontal(1);
			super.setCadrageVertical(1);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(12);
			super.setAncrageInitial(5, 1000, 1000, 500, 1000, 0);
			super.setEllipse(0);
			super.setTauxParallaxe(1000, 0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(2171169, -1, creerPolice_GEN("Bebas Neue", -8 * 1.5f, 0), 3, 0, 8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 15132390, 6710886, -1, 2, 2, 0, 1), 0, 0, 0, 0);
			super.setMiseABlancSiZero(true);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	// Holds the token count as caption text, read with val by the buttons and handlers. It starts
	// at "1", is set to "1" by fWD_loadTheCustomer and at the end of a countdown, and is set to
	// "0" after a switch-on.
	class GWDSTC_LightingTime extends WDLibelle
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDSTC_LightingTime()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3355323409094569766l);
			super.setChecksum("808645979");
			super.setNom("STC_LightingTime");
			super.setType(3);
			super.setBulle("");
			super.setTypeSaisie(1);
			super.setMasqueSaisie(new WDChaineU("999"));
			super.setLibelle("1");
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setEtatInitial(0);
			super.setPositionInitiale(80, 226);
			super.setTailleInitiale(157, 66);
			super.setPlan(2);
			super.setCadrageHorizontal(1);
			super.setCadrageVertical(1);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(11);
			super.setAncrageInitial(5, 1000, 1000, 500, 1000, 0);
			super.setEllipse(0);
			super.setTauxParallaxe(1000, 0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(2171169, -1, creerPolice_GEN("Bebas Neue", -16*1.5f, 0), 3, 0, 8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 15132390, 6710886, -1, 2, 2, 0, 1), 0, 0, 0, 0);
			super.setMiseABlancSiZero(false);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	// Play button on plane 1. Clicking it switches the window to plane 2, where the courts and the
	// lights button are.
	class GWDBTN_NewGame extends WDBouton
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDBTN_NewGame()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3355323009661666285l);
			super.setChecksum("807701389");
			super.setNom("BTN_NewGame");
			super.setType(4);
			super.setBulle("");
			super.setLibelle("Play");
			super.setMenuContextuelSysteme();
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(237, 324);
			super.setTailleInitiale(74, 74);
			super.setPlan(1);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(10);
			super.setAncrageInitial(5, 0, 1000, 1000, 1000, 0);
			super.setNumTab(5);
			super.setLettreAppel(65535);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(1000, 0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(1);
			super.setPresenceLibelle(true);
			super.setImage("", 0, 2, 1, null, null, null);
			super.setStyleLibelleRepos(16777215, creerPolice_GEN("Lato", -9*1.0f, 1), 0, 8421504);
			super.setStyleLibelleSurvol(16777215, creerPolice_GEN("Lato", -9*1.0f, 1), 0, 8421504);
			super.setStyleLibelleEnfonce(16777215, creerPolice_GEN("Lato", -9*1.0f, 1), 0, 8421504);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(27, -1, -1, 5701877, 37, 37, 1, 1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(27, -1, -1, 5701877, 37, 37, 1, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(27, -1, -1, 16532907, 37, 37, 1, 1));
			super.setImageFond9Images(new int[] { 1,4,1,2,2,2,1,4,1 }, 10, 10, 8, 8);
			super.setImageFond("", 1, 0, 1, 1);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			// Registers the click listener so clicSurBoutonGauche runs.
			super.activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Uses this class's own mWD_frmNewGame, whose value is 2, and sets PROP_PLAN on the
			// project's WIN_Main rather than on this.
			GWDPWicklow_Tennis_Club.getInstance().mWD_WIN_Main.setProp(EWDPropriete.PROP_PLAN, mWD_frmNewGame);
		}
	}

	// Credit balance on plane 1. It is the value the plus, minus and lights buttons compare
	// against, written from tcustomer by fWD_loadTheCustomer; "3" is only its starting caption.
	class GWDSTC_GameCredits extends WDLibelle
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDSTC_GameCredits()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3354314134730959804l);
			super.setChecksum("809688067");
			super.setNom("STC_GameCredits");
			super.setType(3);
			super.setBulle("");
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU("0"));
			super.setLibelle("3");
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setEtatInitial(0);
			super.setPositionInitiale(226, 21);
			super.setTailleInitiale(85, 32);
			super.setPlan(1);
			super.setCadrageHorizontal(1);
			super.setCadrageVertical(1);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(9);
			super.setAncrageInitial(12, 500, 1000, 500, 1000, 0);
			super.setEllipse(32768);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(2171169, -1, creerPolice_GEN("Bebas Neue", -13.0, 0), 3, 0, 8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 14803425, 6381921, -1, 2, 2, 0, 1), 0, 0, 0, 0);
			super.setMiseABlancSiZero(true);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	// Static "Credits" caption under the balance; nothing here changes it.
	class GWDSTC_2 extends WDLibelle
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDSTC_2()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3354314134730828716l);
			super.setChecksum("809556979");
			super.setNom("STC_2");
			super.setType(3);
			super.setBulle("");
			super.setTypeSaisie(0);
			super.setMasqueSaisie(new WDChaineU("0"));
			super.setLibelle("Credits");
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setEtatInitial(0);
			super.setPositionInitiale(226, 52);
			super.setTailleInitiale(85, 14);
			super.setPlan(1);
			super.setCadrageHorizontal(1);
			super.setCadrageVertical(1);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(8);
			super.setAncrageInitial(12, 500, 1000, 500, 1000, 0);
			super.setEllipse(0);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(true);
			super.setStyleLibelle(7500402, -1, creerPolice_GEN("Lato", -5.0, 0), 3, 0, 8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 14803425, 6381921, -1, 2, 2, 0, 1), 0, 0, 0, 0);
			super.setMiseABlancSiZero(true);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	// Image on plane 1 with no listener registered, so clicks on it run no code here.
	class GWDIMG_Click_Friends extends WDChampImage
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDIMG_Click_Friends()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3354314134730566572l);
			super.setChecksum("809297115");
			super.setNom("IMG_Click_Friends");
			super.setType(30001);
			super.setBulle("");
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(226, 22);
			super.setTailleInitiale(85, 44);
			super.setValeurInitiale("");
			super.setPlan(1);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(7);
			super.setAncrageInitial(12, 500, 1000, 500, 1000, 0);
			super.setTransparence(1);
			super.setParamImage(6, 0, true, 100);
			super.setSymetrie(0);
			super.setZoneClicage(true);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(1, 1, false, 300, true, false);
			super.setAnimationInitiale(false);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(2236962, creerPolice_GEN("Roboto", -8.0, 0), -1, 0, 2236962);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, -1, -1, -1, 2, 2, 0, 1), 0, 0, 0, 0);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	// One of three toggle buttons, alongside Records and Activities, that behave like tabs.
	// Trophies starts hidden.
	class GWDBTN_Trophies extends WDBouton
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDBTN_Trophies()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3354313503367605542l);
			super.setChecksum("806526626");
			super.setNom("BTN_Trophies");
			super.setType(4);
			super.setBulle("");
			super.setLibelle(" 0");
			super.setMenuContextuelSysteme();
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(243, 120);
			super.setTailleInitiale(64, 48);
			super.setPlan(1);
			super.setImageEtat(2);
			super.setImageFondEtat(5);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(false);
			super.setAltitude(6);
			super.setAncrageInitial(4, 330, 1000, 750, 1000, 0);
			super.setNumTab(4);
			super.setLettreAppel(65535);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(true);
			super.setTauxParallaxe(0, 0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(6);
			super.setPresenceLibelle(true);
			super.setImage("D:\\My Mobile Projects\\HarbourviewRacquetCentre\\tab-badges@dpi1x.png?E2", 0, 2, 2, null, null, null);
			super.setStyleLibelleRepos(11974326, creerPolice_GEN("Bebas Neue", -6 * 1.5f, 0), 0, 8421504);
			super.setStyleLibelleSurvol(2171169, creerPolice_GEN("Bebas Neue", -6 * 1.5f, 0), 0, 8421504);
			super.setStyleLibelleEnfonce(2171169, creerPolice_GEN("Bebas Neue", -6 * 1.5f, 0), 0, 8421504);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(1, 15963681, 7542272, -1, 2, 2, 0, 1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(1, 15963681, 7542272, -1, 2, 2, 0, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(1, 15963681, 7542272, -1, 2, 2, 0, 1));
			super.setImageFond9Images(new int[] { 1,2,1,2,2,2,1,2,1 }, 10, 10, 10, 10);
			super.setImageFond("", 1, 0, 1, 1);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			super.activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Each of the three handlers presses its own button and releases the other two, so at
			// most one stays pressed after any click.
			GWDFWIN_Main.this.mWD_BTN_Records.setProp(EWDPropriete.PROP_ENFONCE, false);
			GWDFWIN_Main.this.mWD_BTN_Activities.setProp(EWDPropriete.PROP_ENFONCE, false);
			this.setProp(EWDPropriete.PROP_ENFONCE, true);
		}
	}

	class GWDBTN_Activities extends WDBouton
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDBTN_Activities()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3354313503367474470l);
			super.setChecksum("806395554");
			super.setNom("BTN_Activities");
			super.setType(4);
			super.setBulle("");
			super.setLibelle(" 0");
			super.setMenuContextuelSysteme();
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(146, 120);
			super.setTailleInitiale(64, 48);
			super.setPlan(1);
			super.setImageEtat(2);
			super.setImageFondEtat(5);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(5);
			super.setAncrageInitial(4, 330, 1000, 500, 1000, 0);
			super.setNumTab(3);
			super.setLettreAppel(65535);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(true);
			super.setTauxParallaxe(0, 0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(6);
			super.setPresenceLibelle(true);
			super.setImage("D:\\My Mobile Projects\\HarbourviewRacquetCentre\\tab-history@dpi1x.png?E2", 0, 2, 2, null, null, null);
			super.setStyleLibelleRepos(11974326, creerPolice_GEN("Bebas Neue", -6 * 1.5f, 0), 0, 8421504);
			super.setStyleLibelleSurvol(2171169, creerPolice_GEN("Bebas Neue", -6 * 1.5f, 0), 0, 8421504);
			super.setStyleLibelleEnfonce(2171169, creerPolice_GEN("Bebas Neue", -6 * 1.5f, 0), 0, 8421504);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(1, 15963681, 7542272, -1, 2, 2, 0, 1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(1, 15963681, 7542272, -1, 2, 2, 0, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(1, 15963681, 7542272, -1, 2, 2, 0, 1));
			super.setImageFond9Images(new int[] { 1,2,1,2,2,2,1,2,1 }, 10, 10, 10, 10);
			super.setImageFond("", 1, 0, 1, 1);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			// Registers the click listener so clicSurBoutonGauche runs.
			super.activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			GWDFWIN_Main.this.mWD_BTN_Records.setProp(EWDPropriete.PROP_ENFONCE, false);
			this.setProp(EWDPropriete.PROP_ENFONCE, true);
			GWDFWIN_Main.this.mWD_BTN_Trophies.setProp(EWDPropriete.PROP_ENFONCE, false);
			// Called after the three pressed states are set; the other two tab handlers do not
			// make this call.
			WDAPIVM.multitache(new WDEntier4(-10));
		}
	}

	class GWDBTN_Records extends WDBouton
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDBTN_Records()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3354313503367343383l);
			super.setChecksum("806264467");
			super.setNom("BTN_Records");
			super.setType(4);
			super.setBulle("");
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(49, 120);
			super.setTailleInitiale(64, 48);
			super.setPlan(1);
			super.setImageEtat(2);
			super.setImageFondEtat(5);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(4);
			super.setAncrageInitial(4, 330, 1000, 250, 1000, 0);
			super.setNumTab(2);
			super.setLettreAppel(65535);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(true);
			super.setTauxParallaxe(0, 0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(6);
			super.setPresenceLibelle(true);
			super.setImage("D:\\My Mobile Projects\\HarbourviewRacquetCentre\\tab-records@dpi1x.png?E2", 0, 2, 2, null, null, null);
			super.setStyleLibelleRepos(11974326, creerPolice_GEN("Bebas Neue", -6 * 1.5f, 0), 0, 8421504);
			super.setStyleLibelleSurvol(2171169, creerPolice_GEN("Bebas Neue", -6 * 1.5f, 0), 0, 8421504);
			super.setStyleLibelleEnfonce(2171169, creerPolice_GEN("Bebas Neue", -6 * 1.5f, 0), 0, 8421504);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(1, 15963681, 7542272, -1, 2, 2, 0, 1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(1, 15963681, 7542272, -1, 2, 2, 0, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(1, 15963681, 7542272, -1, 2, 2, 0, 1));
			super.setImageFond9Images(new int[] { 1,2,1,2,2,2,1,2,1 }, 10, 10, 10, 10);
			super.setImageFond("", 1, 0, 1, 1);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
			// Registers the click listener so clicSurBoutonGauche runs.
			super.activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Same exclusive toggle as the other two tab buttons: this one pressed, Activities and
			// Trophies released.
			this.setProp(EWDPropriete.PROP_ENFONCE, true);
			GWDFWIN_Main.this.mWD_BTN_Activities.setProp(EWDPropriete.PROP_ENFONCE, false);
			GWDFWIN_Main.this.mWD_BTN_Trophies.setProp(EWDPropriete.PROP_ENFONCE, false);
		}
	}

	// Profile button on plane 1. Its activerEcoute is empty, so no click code is attached in this
	// class.
	class GWDBTN_Friend extends WDBouton
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDBTN_Friend()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3354313288617224444l);
			super.setChecksum("804510278");
			super.setNom("BTN_Friend");
			super.setType(4);
			super.setBulle("");
			super.setLibelle("Modify your profile");
			super.setMenuContextuelSysteme();
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(110, 74);
			super.setTailleInitiale(194, 32);
			super.setPlan(1);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(3);
			super.setAncrageInitial(8, 1000, 1000, 660, 1000, 0);
			super.setNumTab(1);
			super.setLettreAppel(65535);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(0, 0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(1);
			super.setPresenceLibelle(true);
			super.setImage("", 0, 2, 1, null, null, null);
			super.setStyleLibelleRepos(5701877, creerPolice_GEN("Lato", -7.0, 0), 0, 8421504);
			super.setStyleLibelleSurvol(5701877, creerPolice_GEN("Lato", -7.0, 0), 0, 8421504);
			super.setStyleLibelleEnfonce(16777215, creerPolice_GEN("Lato", -7.0, 0), 0, 8421504);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(27, -1, -1, 16119285, 16, 16, 1, 1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(27, -1, -1, -1, 16, 16, 1, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(27, -1, -1, 5701877, 16, 16, 1, 1));
			super.setImageFond9Images(new int[] { 1,4,1,2,2,2,1,4,1 }, 10, 10, 8, 8);
			super.setImageFond("", 1, 0, 1, 1);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	// Avatar image on plane 1. Its initial value is a default image, and no code here replaces it.
	class GWDIMG_Avatar extends WDChampImage
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDIMG_Avatar()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3354313288616962300l);
			super.setChecksum("804249958");
			super.setNom("IMG_Avatar");
			super.setType(30001);
			super.setBulle("");
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(16, 20);
			super.setTailleInitiale(80, 80);
			super.setValeurInitiale("D:\\My Mobile Projects\\HarbourviewRacquetCentre\\default_avatar_100@dpi1x.png");
			super.setPlan(1);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(2);
			super.setAncrageInitial(0, 1000, 1000, 500, 1000, 0);
			super.setTransparence(1);
			super.setParamImage(2097160, 0, true, 100);
			super.setSymetrie(0);
			super.setZoneClicage(true);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(1, 1, false, 300, true, false);
			super.setAnimationInitiale(false);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(2236962, creerPolice_GEN("Roboto", -8.0, 0), -1, 0, 8421504);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(31, 14803425, 6381921, 16777215, 2, 2, 1,1), 0, 0, 0, 0);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	// Background strip on plane 1 behind the three tab buttons. It registers no listener.
	class GWDIMG_Background extends WDChampImage
	{
		public WDEntier4 mWD_frmMain = new WDEntier4(1);
		public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
		public WDEntier4 mWD_frmTimer = new WDEntier4(3);

		public GWDIMG_Background()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Main.this.getWDFenetreThis());
			super.setQuid(3354313275731795611l);
			super.setChecksum("803985154");
			super.setNom("IMG_Background");
			super.setType(8);
			super.setBulle("");
			super.setLibelle("");
			super.setMenuContextuelSysteme();
			super.setNote("", "");
			super.setCurseurSouris(0);
			super.setNavigable(false);
			super.setEtatInitial(0);
			super.setPositionInitiale(-1, 120);
			super.setTailleInitiale(324, 48);
			super.setValeurInitiale("");
			super.setPlan(1);
			super.setTailleMin(0, 0);
			super.setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			super.setVisibleInitial(true);
			super.setAltitude(1);
			super.setAncrageInitial(8, 1000, 1000, 1000, 1000, 0);
			super.setTransparence(1);
			super.setParamImage(6, 0, true, 100);
			super.setSymetrie(0);
			super.setZoneClicage(false);
			super.setPCodeMultitouch(false);
			super.setChargementEnTacheDeFond(false);
			super.setOrientationExif(false);
			super.setParamAnimation(1, 1, false, 300, true, false);
			super.setAnimationInitiale(false);
			super.setTauxParallaxe(0, 0);
			super.setPresenceLibelle(false);
			super.setStyleLibelle(2236962, creerPolice_GEN("Roboto", -8.0, 0), -1, 0, 2236962);
			super.setCadreExterieur(WDCadreFactory.creerCadre_GEN(2, 15461355, 7039851, 16448250, 2, 2, 1,1), 0, 0, 0, 0);

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	// Platform activity for this window. It is static, so it has no enclosing window instance and
	// reaches the window through the project singleton instead.
	public static class WDActiviteFenetre extends WDActivite
	{

		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPWicklow_Tennis_Club.getInstance().mWD_WIN_Main;
		}
	}

	// Plane numbers used with PROP_PLAN. The controls sit on planes 1, 2 and 4, and frmNewGame (2)
	// holds the court list, token selector and lights button. No control in this class uses plane
	// 3.
	public WDEntier4 mWD_frmMain = new WDEntier4(1);
	public WDEntier4 mWD_frmNewGame = new WDEntier4(2);
	public WDEntier4 mWD_frmTimer = new WDEntier4(3);
	public GWDBTN_Activities mWD_BTN_Activities;
	public GWDBTN_MoreMintes mWD_BTN_MoreMintes;
	public GWDBTN_LessMintes mWD_BTN_LessMintes;
	public GWDSTC_LightingTime mWD_STC_LightingTime;
	public GWDSTC_LightingTime1 mWD_STC_LightingTime1;
	public GWDBTN_NoName1 mWD_BTN_NoName1;
	public GWDBTN_Records mWD_BTN_Records;
	public GWDSTC_GameCredits mWD_STC_GameCredits;
	public GWDM_Menu mWD__Menu;
	public GWDBTN_Trophies mWD_BTN_Trophies;
	public GWDSTC_2 mWD_STC_2;
	public GWDACTB_ActionBar mWD_ACTB_ActionBar;
	public GWDBTN_Login mWD_BTN_Login;
	public GWDBTN_NewGame mWD_BTN_NewGame;
	public GWDSTC_lblMinutesLeft mWD_STC_lblMinutesLeft;
	public GWDBTN_Friend mWD_BTN_Friend;
	public WDGroupe mWD_GR_Cardio;
	public GWDIMG_Avatar mWD_IMG_Avatar;
	public GWDIMG_Background mWD_IMG_Background;
	public GWDLOOP_TProduct mWD_LOOP_TProduct;
	public WDGroupe mWD_GR_None;
	public GWDSTC_FrontMinutesLeft mWD_STC_FrontMinutesLeft;
	public GWDMMENU_NoName1 mWD_MENU_NoName1;
	public GWDIMG_Click_Friends mWD_IMG_Click_Friends;
	public GWDSTC_AvailableCredits mWD_STC_AvailableCredits;
	public GWDSTC_LBLAvailableCredits mWD_STC_LBLAvailableCredits;
	// Window globals start as unallocated references. declarerGlobale replaces each with a string
	// before any of the loads run.
	public WDObjet vWD_gsProductGUID = WDVarNonAllouee.ref;
	public WDObjet vWD_gsExtendedProductGUID = WDVarNonAllouee.ref;
	public WDObjet vWD_gsMachineNumber = WDVarNonAllouee.ref;
	public WDObjet vWD_gsLIGHT_TIMER = WDVarNonAllouee.ref;
	public WDObjet vWD_gsLightSMSNumber = WDVarNonAllouee.ref;
	public WDObjet vWD_gsCLICKATELL_API = WDVarNonAllouee.ref;
	public WDObjet vWD_gsCLICKATELL_PASSWORD = WDVarNonAllouee.ref;
	public WDObjet vWD_gsCLICKATELL_USERNAME = WDVarNonAllouee.ref;

	public GWDFWIN_Main()
	{
		super();
	}

	// Rebuilds the court list from tproduct. Only records with ProductType 8 are read, and only
	// those whose isdeleted field is "NO" are added.
	public void fWD_loadTheGames()
	{
		// Every procedure is wrapped in initExecProcLocale and a finally that calls
		// finExecProcLocale, so the procedure context closes even when an exception leaves the
		// body.
		initExecProcLocale("LoadTheGames");
		try
		{  
			// All rows are removed first, so repeated calls from Refresh do not duplicate courts.
			WDAPIZoneRepetee.zoneRepeteeSupprimeTout(mWD_LOOP_TProduct);
			IWDParcours vWD_pVarParcourFichierV = null;
			try
			{
				// Walks the file along its name key with the given filter; file and field names
				// are looked up ignoring case and accents.
				vWD_pVarParcourFichierV = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("tproduct"), WDAPIHF.getRubriqueSansCasseNiAccent("name"), "ProductType = 8", true);
				while (vWD_pVarParcourFichierV.testParcours())
				{
					try
					{
						// Any isdeleted value other than exactly "NO" skips the record.
						if (WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("isdeleted").opEgal("NO", 0) )  
						{ 
							// Values are passed as GUID, name, fulldescription and a white
							// background, matching the attribute order set in the loop's
							// initialiserSousObjets. With that order, fulldescription is stored in
							// the MachineNumber attribute.
							WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_LOOP_TProduct, new WDObjet[]{WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("productguid"), WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("name"), WDAPIHF.getFichierSansCasseNiAccent("tproduct").getRubriqueSansCasseNiAccent("fulldescription"), WDAPIDiversSTD.htmlVersRVB("#ffffff")});
						} 
					}
					catch (WDException vWD_zEX)
					{
						// A failure on one record shows the error text and resets the exception,
						// so the walk continues with the next record.
						WDAPIDialogue.info(WDAPIVM.erreurInfo(1).getString());
					} finally
					{
						WDException.reset();
					}
				} 
			}
			finally
			{
				// The null check covers the case where pourTout throws before the walker is
				// assigned; otherwise the walk is always ended.
				if (vWD_pVarParcourFichierV != null)
				{
					vWD_pVarParcourFichierV.finParcours();
				} 
			}
		}
		finally
		{
			finExecProcLocale();
		}
	}

	// Loads the current customer's balance into both credit labels, sets the plus button's state
	// from it, clears the court choice and resets the token count.
	public void fWD_loadTheCustomer()
	{
		initExecProcLocale("LoadTheCustomer");
		try
		{  
			IWDParcours vWD_pVarParcourFichierV = null;
			try
			{
				// Walks tcustomer records whose customerguid equals
				// GWDCPCOL_API.vWD_gsCustomerGUID.
				vWD_pVarParcourFichierV = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("tcustomer"), WDAPIHF.getRubriqueSansCasseNiAccent("customerguid"), GWDCPCOL_API.vWD_gsCustomerGUID, 1, true);
				while (vWD_pVarParcourFichierV.testParcours())
				{
					// Each match overwrites both labels, so with several matches the last one read
					// wins. With none, the labels keep their previous captions, such as the
					// starting "3" and "999".
					mWD_STC_GameCredits.setProp(EWDPropriete.PROP_LIBELLE, WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("currentbalance"));
					mWD_STC_AvailableCredits.setProp(EWDPropriete.PROP_LIBELLE, WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("currentbalance"));
				} 
			}
			finally
			{
				if (vWD_pVarParcourFichierV != null)
				{
					vWD_pVarParcourFichierV.finParcours();
				} 
			}
			// The plus button is in state 0 only when at least one credit is left. For example, a
			// balance of 0 puts it in state 4, so no tokens can be added.
			if (WDAPIChaine.val(mWD_STC_GameCredits.getProp(EWDPropriete.PROP_LIBELLE)).opSupEgal(1) )  
			{ 
				mWD_BTN_MoreMintes.setProp(EWDPropriete.PROP_ETAT, 0);
			} 
			else  
			{ 
				mWD_BTN_MoreMintes.setProp(EWDPropriete.PROP_ETAT, 4);
			} 

			// Callers rely on this reset. After a switch-on a new court must be picked, and the
			// token count restarts at 1 before the lights button overrides it to 0.
			vWD_gsProductGUID.setValeur("");
			mWD_STC_LightingTime.setProp(EWDPropriete.PROP_LIBELLE, "1");
		}
		finally
		{
			finExecProcLocale();
		}
	}

	// Timer callback started by the lights button. Each call takes one from the minutes left, may
	// post a warning notification, and ends the session at zero.
	public void fWD_countDownTheLights()
	{
		initExecProcLocale("CountDownTheLights");
		try
		{  
			// The caption is parsed, reduced and written back; for example, "6" becomes 5.
			mWD_STC_FrontMinutesLeft.setProp(EWDPropriete.PROP_LIBELLE, WDAPIChaine.val(mWD_STC_FrontMinutesLeft.getProp(EWDPropriete.PROP_LIBELLE)).opMoins(1));
			// Puts the lights button in state 0 on every tick.
			mWD_BTN_Login.setProp(EWDPropriete.PROP_ETAT, 0);
			// Exact matches only, tested in else-if order, so at most one branch runs per tick.
			// Counting down one at a time passes through 5, 2 and 0 in turn.
			if (WDAPIChaine.val(mWD_STC_FrontMinutesLeft.getProp(EWDPropriete.PROP_LIBELLE)).opEgal(5, 0) )  
			{ 
					WDVarNonAllouee vWD_noti = WDVarNonAllouee.ref;
					WDObjet vWD_i = new WDInstance(new WDNotification());
					vWD_i.setProp(EWDPropriete.PROP_TITRE, "Lights are running out");
					vWD_i.setProp(EWDPropriete.PROP_MESSAGE, "You only have 5 minutes before the lights turn off");
					// Uses the default notification sound.
					vWD_i.setProp(EWDPropriete.PROP_SON, "*SON_NOTIF_DEFAUT*");
					WDAPINotification.notifAjoute(vWD_i);
			}
			else if (WDAPIChaine.val(mWD_STC_FrontMinutesLeft.getProp(EWDPropriete.PROP_LIBELLE)).opEgal(2, 0) )  
			{ 
					WDVarNonAllouee vWD_noti = WDVarNonAllouee.ref;
					WDObjet vWD_i = new WDInstance(new WDNotification());
					vWD_i.setProp(EWDPropriete.PROP_TITRE, "Lights are running out");
					vWD_i.setProp(EWDPropriete.PROP_MESSAGE, "This is your last chance to extend the lights");
					vWD_i.setProp(EWDPropriete.PROP_SON, "*SON_NOTIF_DEFAUT*");
					WDAPINotification.notifAjoute(vWD_i);
			}
			else if (WDAPIChaine.val(mWD_STC_FrontMinutesLeft.getProp(EWDPropriete.PROP_LIBELLE)).opEgal(0, 0) )  
			{ 
				// At zero, the caption is normalised to "0" and both labels are hidden, so Refresh
				// and row selection treat lights as off again. The window returns to plane 2,
				// tokens go back to "1", and the system timer stops.
				mWD_STC_FrontMinutesLeft.setProp(EWDPropriete.PROP_LIBELLE, "0");
				mWD_STC_FrontMinutesLeft.setProp(EWDPropriete.PROP_VISIBLE, false);
				mWD_STC_lblMinutesLeft.setProp(EWDPropriete.PROP_VISIBLE, false);
				GWDPWicklow_Tennis_Club.getInstance().mWD_WIN_Main.setProp(EWDPropriete.PROP_PLAN, mWD_frmNewGame);
				mWD_STC_LightingTime.setProp(EWDPropriete.PROP_LIBELLE, "1");
				WDAPITimer.finTimerSys();
			}
		}
		finally
		{
			finExecProcLocale();
		}
	}

	// Creates and registers the window globals, loads settings into them, then fills the balance
	// and the court list and shows plane 2.
	@Override
	public void declarerGlobale(final WDObjet[] comp)
	{
		super.declarerGlobale(comp, 0, 0);
		if (comp != null)
		{
		}
		// Each global is a fresh Unicode string registered under its name, replacing the
		// unallocated reference it held before.
		vWD_gsProductGUID = new WDChaineU();
		vWD_gsProductGUID.setValeur("");
		super.ajouterVariableGlobale("gsProductGUID", vWD_gsProductGUID);  
		vWD_gsExtendedProductGUID = new WDChaineU();
		vWD_gsExtendedProductGUID.setValeur("");
		super.ajouterVariableGlobale("gsExtendedProductGUID", vWD_gsExtendedProductGUID);  
		vWD_gsMachineNumber = new WDChaineU();
		vWD_gsMachineNumber.setValeur("");
		super.ajouterVariableGlobale("gsMachineNumber", vWD_gsMachineNumber);  
		vWD_gsLIGHT_TIMER = new WDChaineU();
		// Every setting is read through GWDCPCOL_CommonCode.fWD_getSettingValue with "" as the
		// default. LIGHT_TIMER is loaded only here and feeds the tokens-times-minutes product.
		vWD_gsLIGHT_TIMER.setValeur(GWDCPCOL_CommonCode.fWD_getSettingValue(new WDChaineU("LIGHT_TIMER"), new WDChaineU("")));
		super.ajouterVariableGlobale("gsLIGHT_TIMER", vWD_gsLIGHT_TIMER);  
		vWD_gsLightSMSNumber = new WDChaineU();
		vWD_gsLightSMSNumber.setValeur(GWDCPCOL_CommonCode.fWD_getSettingValue(new WDChaineU("LIGHT_SMS"), new WDChaineU("")));
		super.ajouterVariableGlobale("gsLightSMSNumber", vWD_gsLightSMSNumber);  
		vWD_gsCLICKATELL_API = new WDChaineU();
		vWD_gsCLICKATELL_API.setValeur(GWDCPCOL_CommonCode.fWD_getSettingValue(new WDChaineU("CLICKATELL_API"), new WDChaineU("")));
		super.ajouterVariableGlobale("gsCLICKATELL_API", vWD_gsCLICKATELL_API);  
		vWD_gsCLICKATELL_PASSWORD = new WDChaineU();
		vWD_gsCLICKATELL_PASSWORD.setValeur(GWDCPCOL_CommonCode.fWD_getSettingValue(new WDChaineU("CLICKATELL_PASSWORD"), new WDChaineU("")));
		super.ajouterVariableGlobale("gsCLICKATELL_PASSWORD", vWD_gsCLICKATELL_PASSWORD);  
		vWD_gsCLICKATELL_USERNAME = new WDChaineU();
		vWD_gsCLICKATELL_USERNAME.setValeur(GWDCPCOL_CommonCode.fWD_getSettingValue(new WDChaineU("CLICKATELL_USERNAME"), new WDChaineU("")));
		super.ajouterVariableGlobale("gsCLICKATELL_USERNAME", vWD_gsCLICKATELL_USERNAME);  
		// The loads run after all globals exist, because fWD_loadTheCustomer writes gsProductGUID.
		// The customer is loaded before the courts, and both must finish before the plane is
		// switched.
		fWD_loadTheCustomer();
		fWD_loadTheGames();
		// Starts the window on plane 2, the court-selection plane.
		WDContexte.getMoiMeme().setProp(EWDPropriete.PROP_PLAN, mWD_frmNewGame);
	}

	// Only constructs the groups and controls. Their properties are applied later in
	// initialiserObjet, which dereferences every field set here.
	@Override
	protected void creerChamps()
	{
		// Groups are created before the controls that join them; the plus and minus buttons
		// reference GR_None.
		mWD_GR_Cardio = new WDGroupe();
		mWD_GR_None = new WDGroupe();
		mWD_IMG_Background = new GWDIMG_Background();
		mWD_IMG_Avatar = new GWDIMG_Avatar();
		mWD_BTN_Friend = new GWDBTN_Friend();
		mWD_BTN_Records = new GWDBTN_Records();
		mWD_BTN_Activities = new GWDBTN_Activities();
		mWD_BTN_Trophies = new GWDBTN_Trophies();
		mWD_IMG_Click_Friends = new GWDIMG_Click_Friends();
		mWD_STC_2 = new GWDSTC_2();
		mWD_STC_GameCredits = new GWDSTC_GameCredits();
		mWD_BTN_NewGame = new GWDBTN_NewGame();
		mWD_STC_LightingTime = new GWDSTC_LightingTime();
		mWD_STC_LightingTime1 = new GWDSTC_LightingTime1();
		mWD_BTN_MoreMintes = new GWDBTN_MoreMintes();
		mWD_BTN_LessMintes = new GWDBTN_LessMintes();
		mWD_BTN_Login = new GWDBTN_Login();
		mWD_LOOP_TProduct = new GWDLOOP_TProduct();
		mWD_STC_LBLAvailableCredits = new GWDSTC_LBLAvailableCredits();
		mWD_STC_AvailableCredits = new GWDSTC_AvailableCredits();
		mWD_BTN_NoName1 = new GWDBTN_NoName1();
		mWD_STC_FrontMinutesLeft = new GWDSTC_FrontMinutesLeft();
		mWD_STC_lblMinutesLeft = new GWDSTC_lblMinutesLeft();
		mWD_ACTB_ActionBar = new GWDACTB_ActionBar();
		mWD__Menu = new GWDM_Menu();
		mWD_MENU_NoName1 = new GWDMMENU_NoName1();
	}

	// Applies the window's own properties, then initialises each control and registers it under
	// its name. The action bar, main menu and context menu come last, before
	// terminerInitialisation.
	@Override
	public void initialiserObjet()
	{
		super.setQuid(3354309612426746828l);
		super.setChecksum("1110414367");
		super.setNom("WIN_Main");
		super.setType(1);
		super.setBulle("");
		super.setMenuContextuelSysteme();
		super.setCurseurSouris(0);
		super.setNote("", "");
		super.setCouleur(0);
		super.setCouleurFond(16777215);
		super.setPositionInitiale(0, 0);
		super.setTailleInitiale(319, 406);
		super.setTitre("Harbourview Racquet Centre");
		super.setTailleMin(-1, -1);
		super.setTailleMax(20000, 20000);
		super.setVisibleInitial(true);
		super.setPositionFenetre(1);
		super.setPersistant(true);
		super.setGFI(true);
		super.setAnimationFenetre(0);
		super.setImageFond("", 1, 0, 1);
		super.setCouleurTexteAutomatique(-201326592);
		super.setCouleurBarreSysteme(-16777215);
		// The window's activerEcoute is empty, so this call registers nothing. Menu options that
		// call it get no handler either.
		activerEcoute();
		// Groups are initialised first because the plus and minus buttons call setGroupe with
		// GR_None during their own initialisation.
		mWD_GR_Cardio.init("GR_Cardio");
		this.ajouter("GR_Cardio", mWD_GR_Cardio);
		mWD_GR_None.init("GR_None");
		this.ajouter("GR_None", mWD_GR_None);
		mWD_IMG_Background.initialiserObjet();
		super.ajouter("IMG_Background", mWD_IMG_Background);
		mWD_IMG_Avatar.initialiserObjet();
		super.ajouter("IMG_Avatar", mWD_IMG_Avatar);
		mWD_BTN_Friend.initialiserObjet();
		super.ajouter("BTN_Friend", mWD_BTN_Friend);
		mWD_BTN_Records.initialiserObjet();
		super.ajouter("BTN_Records", mWD_BTN_Records);
		mWD_BTN_Activities.initialiserObjet();
		super.ajouter("BTN_Activities", mWD_BTN_Activities);
		mWD_BTN_Trophies.initialiserObjet();
		super.ajouter("BTN_Trophies", mWD_BTN_Trophies);
		mWD_IMG_Click_Friends.initialiserObjet();
		super.ajouter("IMG_Click_Friends", mWD_IMG_Click_Friends);
		mWD_STC_2.initialiserObjet();
		super.ajouter("STC_2", mWD_STC_2);
		mWD_STC_GameCredits.initialiserObjet();
		super.ajouter("STC_GameCredits", mWD_STC_GameCredits);
		mWD_BTN_NewGame.initialiserObjet();
		super.ajouter("BTN_NewGame", mWD_BTN_NewGame);
		mWD_STC_LightingTime.initialiserObjet();
		super.ajouter("STC_LightingTime", mWD_STC_LightingTime);
		mWD_STC_LightingTime1.initialiserObjet();
		super.ajouter("STC_LightingTime1", mWD_STC_LightingTime1);
		mWD_BTN_MoreMintes.initialiserObjet();
		super.ajouter("BTN_MoreMintes", mWD_BTN_MoreMintes);
		mWD_BTN_LessMintes.initialiserObjet();
		super.ajouter("BTN_LessMintes", mWD_BTN_LessMintes);
		mWD_BTN_Login.initialiserObjet();
		super.ajouter("BTN_Login", mWD_BTN_Login);
		mWD_LOOP_TProduct.initialiserObjet();
		super.ajouter("LOOP_TProduct", mWD_LOOP_TProduct);
		mWD_STC_LBLAvailableCredits.initialiserObjet();
		super.ajouter("STC_LBLAvailableCredits", mWD_STC_LBLAvailableCredits);
		mWD_STC_AvailableCredits.initialiserObjet();
		super.ajouter("STC_AvailableCredits", mWD_STC_AvailableCredits);
		mWD_BTN_NoName1.initialiserObjet();
		super.ajouter("BTN_NoName1", mWD_BTN_NoName1);
		mWD_STC_FrontMinutesLeft.initialiserObjet();
		super.ajouter("STC_FrontMinutesLeft", mWD_STC_FrontMinutesLeft);
		mWD_STC_lblMinutesLeft.initialiserObjet();
		super.ajouter("STC_lblMinutesLeft", mWD_STC_lblMinutesLeft);
		// The bars and menus are attached after all controls, through their own add calls rather
		// than ajouter.
		mWD_ACTB_ActionBar.initialiserObjet();
		super.ajouterActionBar(mWD_ACTB_ActionBar);
		mWD__Menu.initialiserObjet();
		ajouterMenuPrincipal(mWD__Menu);
		mWD_MENU_NoName1.initialiserObjet();
		ajouterMenuContextuel(mWD_MENU_NoName1);
		// Called once every control, bar and menu has been added.
		super.terminerInitialisation();
	}

	@Override
	public WDProjet getProjet()
	{
		// Both getProjet and getEnsemble return the same project singleton that WDActiviteFenetre
		// and the Play button use.
		return GWDPWicklow_Tennis_Club.getInstance();
	}

	@Override
	public IWDEnsembleElement getEnsemble()
	{
		return GWDPWicklow_Tennis_Club.getInstance();
	}

	@Override
	public void activerEcoute()
	{
	}

	@Override
	public int getModeActionBar()
	{
		return 1;
	}

	@Override
	public int getModeBarreSysteme()
	{
		return 1;
	}

	@Override
	public int getModeContexteHF()
	{
		return 1;
	}

	@Override
	public String getNomGabarit()
	{
		return "190 FBOOKING2#WM";
	}

	@Override
	public boolean isAvecAscenseurAuto()
	{
		return true;
	}

	@Override
	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	@Override
	public boolean isGabaritSombre()
	{
		return false;
	}

	@Override
	public boolean isIgnoreModeNuit()
	{
		return false;
	}

	@Override
	public boolean isMasquageAutomatiqueActionBar()
	{
		return false;
	}

	@Override
	public boolean isMaximisee()
	{
		return true;
	}

	@Override
	public boolean isUniteAffichageLogique()
	{
		return false;
	}

}
