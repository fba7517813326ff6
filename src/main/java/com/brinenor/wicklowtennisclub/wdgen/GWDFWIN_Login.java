/*
 * Builds the login window and checks the credentials typed into it. Each inner class configures
 * one control in its initialiserObjet. The window's initialiserObjet sets up each control in turn
 * and registers it under its name. creerChamps must run before initialiserObjet and
 * declarerGlobale, because both read the fields it assigns. declarerGlobale fills the fields from
 * saved parameters. The button's click handler validates the input, compares password hashes,
 * saves parameters and opens the main window.
 */
package com.brinenor.wicklowtennisclub.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.champs.interrupteur.WDInterrupteur;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

/**
 * WIN_Login
 */
@SuppressWarnings({"java:S103", "java:S1192"})
public class GWDFWIN_Login extends WDFenetre
{

	// Like every control here, it sets its window, name and layout, then calls activerEcoute, and
	// only then calls terminerInitialisation, so listeners are attached before setup ends.
	class GWDIMG_Logo extends WDChampImage
	{
		public GWDIMG_Logo()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Login.this.getWDFenetreThis());
			super.setNom("IMG_Logo");
			super.setType(30001);
			super.setPositionInitiale(95, 16);
			super.setTailleInitiale(130, 130);
			super.setValeurInitiale("D:\\My Mobile Projects\\WicklowTennisClub\\ClubLogo.jpg");
			super.setPlan(0);
			super.setVisibleInitial(true);

			activerEcoute();

			super.terminerInitialisation();
		}

		/**
		 * The body is empty, so the image gets no event handler; the e-mail, password and checkbox
		 * controls do the same.
		 */
		@Override
		public void activerEcoute()
		{
		}
	}

	class GWDEDT_Email extends WDChampSaisie
	{
		public GWDEDT_Email()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Login.this.getWDFenetreThis());
			super.setNom("EDT_Email");
			super.setType(2);
			super.setLibelle("E-mail");
			super.setPositionInitiale(16, 166);
			super.setTailleInitiale(288, 44);
			super.setPlan(0);
			super.setVisibleInitial(true);
			// The e-mail stays readable; the password control passes true here instead.
			super.setMotDePasse(false);
			super.setStyleSaisie(2171169, creerPolice_GEN("Roboto", -11.0, 0));
			super.setImageFond("D:\\My Mobile Projects\\WicklowTennisClub\\Templates\\WM\\190 FBooking2\\FBooking2_Edt.png?E5_3NP_8_8_8_8");

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	class GWDEDT_Password extends WDChampSaisie
	{
		public GWDEDT_Password()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Login.this.getWDFenetreThis());
			super.setNom("EDT_Password");
			super.setType(2);
			super.setLibelle("Password");
			super.setPositionInitiale(16, 220);
			super.setTailleInitiale(288, 44);
			super.setPlan(0);
			super.setVisibleInitial(true);
			super.setMotDePasse(true);
			super.setStyleSaisie(2171169, creerPolice_GEN("Roboto", -11.0, 0));
			super.setImageFond("D:\\My Mobile Projects\\WicklowTennisClub\\Templates\\WM\\190 FBooking2\\FBooking2_Edt.png?E5_3NP_8_8_8_8");

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	// The state of this checkbox decides, in the click handler, whether the credentials are kept;
	// declarerGlobale sets it from whether a saved e-mail exists.
	class GWDCBOX_Remember extends WDInterrupteur
	{
		public GWDCBOX_Remember()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Login.this.getWDFenetreThis());
			super.setNom("CBOX_Remember");
			super.setType(5);
			super.setLibelle("Remember me");
			super.setPositionInitiale(16, 274);
			super.setTailleInitiale(288, 32);
			super.setPlan(0);
			super.setVisibleInitial(true);
			super.setStyleLibelle(2171169, creerPolice_GEN("Roboto", -11.0, 0));
			super.setImage("D:\\My Mobile Projects\\WicklowTennisClub\\Templates\\WM\\190 FBooking2\\FBooking2_Cbox.png?E12_A1A6A1A6A1A6A1A6A1A6A1A6_8O");

			activerEcoute();

			super.terminerInitialisation();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	class GWDBTN_Connect extends WDBouton
	{
		public GWDBTN_Connect()
		{
			super();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFWIN_Login.this.getWDFenetreThis());
			super.setNom("BTN_Connect");
			super.setType(4);
			super.setLibelle("LOG IN");
			super.setEtatInitial(0);
			super.setPositionInitiale(16, 322);
			super.setTailleInitiale(288, 57);
			super.setPlan(0);
			super.setVisibleInitial(true);
			super.setLibelleHAlign(1);
			super.setStyleLibelleRepos(16777215, creerPolice_GEN("Roboto", -11.0, 0), 0, 0);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(1, 0, 0, 11584011, 2, 2, 0, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(1, 0, 0, 9064716, 2, 2, 0, 1));

			activerEcoute();

			super.terminerInitialisation();
		}

		/**
		 * Registering the click listener here is what lets clicSurBoutonGauche run; no other
		 * control here registers a handler.
		 */
		@Override
		public void activerEcoute()
		{
			super.activerEcouteurClic();
		}

		/**
		 * Each failed check shows a message and returns before any parameter is saved or any
		 * window is opened.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Holds the reply from the customer lookup: either the text NOT_FOUND or the stored
			// hash that the typed password must match.
			WDObjet vWD_sPassword = new WDChaineU();
			// If either field is empty the method stops here, so getCustomer is never called with
			// an empty e-mail.
			if (GWDFWIN_Login.this.mWD_EDT_Email.opEgal("", 0) || GWDFWIN_Login.this.mWD_EDT_Password.opEgal("", 0))
			{
				GWDCPCOL_CommonCode.fWD_showErrorMessage(new WDChaineU("Enter your e-mail and your password"));
				return;
			}
			vWD_sPassword.setValeur(GWDCPCOL_API.fWD_getCustomer(new WDChaineU(GWDFWIN_Login.this.mWD_EDT_Email.getString())));
			// The typed password is hashed with vWD_gsCustomerGUID as salt and compared with the
			// stored hash; an unknown e-mail and a mismatch give the same message, so the user
			// can't tell which one failed.
			if (vWD_sPassword.opEgal("NOT_FOUND", 0) || vWD_sPassword.opDiff(WDAPIChaine.hashChaine(GWDCPCOL_API.vWD_gsCustomerGUID, GWDFWIN_Login.this.mWD_EDT_Password)))
			{
				GWDCPCOL_CommonCode.fWD_showErrorMessage(new WDChaineU("Unknown e-mail or wrong password"));
				return;
			}
			// This line runs only after a match, and CurrentUserName is saved whatever the
			// checkbox says.
			WDAPIPersist.sauveParametre("CurrentUserName", GWDFWIN_Login.this.mWD_EDT_Email.getString());
			if (GWDFWIN_Login.this.mWD_CBOX_Remember.getBoolean())
			{
				WDAPIPersist.sauveParametre("UserName", GWDFWIN_Login.this.mWD_EDT_Email.getString());
				WDAPIPersist.sauveParametre("UserPassword", GWDFWIN_Login.this.mWD_EDT_Password.getString());
			}
			else
			{
				// Storing empty text means declarerGlobale loads empty fields on the next opening,
				// which leaves the checkbox unticked.
				WDAPIPersist.sauveParametre("UserName", "");
				WDAPIPersist.sauveParametre("UserPassword", "");
			}
			// The main window is taken from the project singleton rather than created here.
			WDAPIFenetre.ouvre(GWDPWicklow_Tennis_Club.getInstance().mWD_WIN_Main);
		}
	}

	// Resolves the hosting activity's window to the project's shared login instance, so it never
	// builds its own.
	public static class WDActiviteFenetre extends WDActivite
	{

		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPWicklow_Tennis_Club.getInstance().mWD_WIN_Login;
		}
	}

	public GWDIMG_Logo mWD_IMG_Logo;
	public GWDEDT_Email mWD_EDT_Email;
	public GWDEDT_Password mWD_EDT_Password;
	public GWDCBOX_Remember mWD_CBOX_Remember;
	public GWDBTN_Connect mWD_BTN_Connect;

	public GWDFWIN_Login()
	{
		super();
	}

	// Missing parameters default to empty text; the checkbox is ticked exactly when the loaded
	// e-mail is not empty.
	@Override
	public void declarerGlobale(final WDObjet[] comp)
	{
		super.declarerGlobale(comp, 0, 0);
		mWD_EDT_Email.setValeur(WDAPIPersist.chargeParametre("UserName", ""));
		mWD_EDT_Password.setValeur(WDAPIPersist.chargeParametre("UserPassword", ""));
		mWD_CBOX_Remember.setValeur(mWD_EDT_Email.opDiff(""));
	}

	// Each field stays null until this runs, and initialiserObjet and declarerGlobale would throw
	// NullPointerException on them.
	@Override
	protected void creerChamps()
	{
		mWD_IMG_Logo = new GWDIMG_Logo();
		mWD_EDT_Email = new GWDEDT_Email();
		mWD_EDT_Password = new GWDEDT_Password();
		mWD_CBOX_Remember = new GWDCBOX_Remember();
		mWD_BTN_Connect = new GWDBTN_Connect();
	}

	// Window properties are set first, then each control is initialised before it is added, under
	// the same name its setNom uses; terminerInitialisation comes last.
	@Override
	public void initialiserObjet()
	{
		super.setNom("WIN_Login");
		super.setType(1);
		super.setCouleurFond(16777215);
		super.setTailleInitiale(319, 406);
		super.setTitre("Harbourview Racquet Centre");
		super.setVisibleInitial(true);
		activerEcoute();
		mWD_IMG_Logo.initialiserObjet();
		super.ajouter("IMG_Logo", mWD_IMG_Logo);
		mWD_EDT_Email.initialiserObjet();
		super.ajouter("EDT_Email", mWD_EDT_Email);
		mWD_EDT_Password.initialiserObjet();
		super.ajouter("EDT_Password", mWD_EDT_Password);
		mWD_CBOX_Remember.initialiserObjet();
		super.ajouter("CBOX_Remember", mWD_CBOX_Remember);
		mWD_BTN_Connect.initialiserObjet();
		super.ajouter("BTN_Connect", mWD_BTN_Connect);
		super.terminerInitialisation();
	}

	// getProjet and getEnsemble return the same project singleton.
	@Override
	public WDProjet getProjet()
	{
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

	// These overrides return constants, so the window's bar modes, scrolling, title bar and
	// maximised state can't change at run time.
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
