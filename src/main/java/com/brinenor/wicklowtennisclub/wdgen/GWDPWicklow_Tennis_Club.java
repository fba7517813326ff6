package com.brinenor.wicklowtennisclub.wdgen;

/**
 * Project singleton. Its constructor records itself, then registers the procedure collections,
 * windows and web service, and reports fixed app metadata.
 */
public class GWDPWicklow_Tennis_Club extends fr.pcsoft.wdjava.core.application.WDProjet
{
	public static class WDLanceur extends fr.pcsoft.wdjava.core.application.WDAbstractLanceur
	{
		@Override
		public Class<? extends fr.pcsoft.wdjava.core.application.WDProjet> getClasseProjet()
		{
			return GWDPWicklow_Tennis_Club.class;
		}

	}
	/**
	 * Assigned only in the constructor, so getInstance() returns null until a project has been
	 * constructed. Both collections return this value from getProjet() and getEnsemble().
	 */
	private static GWDPWicklow_Tennis_Club ms_instance;
	public static GWDPWicklow_Tennis_Club getInstance()
	{
		return ms_instance;
	}
	/**
	 * Field initializers run after super() but before ms_instance is assigned. On the first
	 * construction these window constructors would see getInstance() return null.
	 */
	public com.brinenor.wicklowtennisclub.wdgen.GWDFWIN_Main mWD_WIN_Main = new com.brinenor.wicklowtennisclub.wdgen.GWDFWIN_Main();
	public com.brinenor.wicklowtennisclub.wdgen.GWDFWIN_Login mWD_WIN_Login = new com.brinenor.wicklowtennisclub.wdgen.GWDFWIN_Login();
	/**
	 * 	Constructeur.
	 */
	public GWDPWicklow_Tennis_Club()
	{
		super();

		// Assigned before anything else in the body, so the collection and window registration
		// below can already reach this object through getInstance().
		ms_instance = this;
		//{secAdrP
		setLangueProjet(new int[]{2}, new int[]{0}, 2, false);
		// Registered API first, then CommonCode. initCollections uses the same order and
		// terminaisonCollections reverses it.
		ajouterCollectionProcedures(GWDCPCOL_API.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_CommonCode.getInstance());
		//}secAdrP
		setPaletteCouleurGabarit(
			new int[] { 
				16024898, 
				13806676, 
				11099384, 
				12084626, 
				12012126, 
				3754721, 
				2531578, 
				7191649, 
				8759296, 
				6639172, 
				10855829});

		// The same objects held in the fields are registered here. The getWIN_ getters hand out
		// these instances, not new ones.
		ajouterFenetre("WIN_Main", mWD_WIN_Main);
		ajouterFenetre("WIN_Login", mWD_WIN_Login);

		// The description path given here is character-for-character the one that
		// declarerRessources maps to R.raw.salesrep. If one changes, the other must change with
		// it.
		fr.pcsoft.wdjava.ws.WDWSManager.declarerWebService("SalesRep","D:\\My Mobile Projects\\WicklowTennisClub\\SalesRep.wdsdl");
	}
	/**
	 * Fenêtre "WIN_Main"
	 */
	public com.brinenor.wicklowtennisclub.wdgen.GWDFWIN_Main getWIN_Main()
	{
		mWD_WIN_Main.checkOuverture();
		return mWD_WIN_Main;
	}
	/**
	 * Fenêtre "WIN_Login"
	 */
	public com.brinenor.wicklowtennisclub.wdgen.GWDFWIN_Login getWIN_Login()
	{
		mWD_WIN_Login.checkOuverture();
		return mWD_WIN_Login;
	}
	/**
	 * 	Retourne des informations sur le mobile.<br>
	 * 	@param pType Sélection des informations retournées.
	 * 	@return Les informations demandées.
	 */
	@Override
	public int getInfoPlateforme(fr.pcsoft.wdjava.core.application.EWDInfoPlateforme pType)
	{
		// These are fixed values, not measured from the device. For example, it reports a 320 x
		// 568 screen at 160 DPI with 25 for the system and title bars, 48 for the action bar and 0
		// for the bottom bar. Any other type returns 0.
		switch(pType)
		{
			case DPI_ECRAN:
				return 160;
			case HAUTEUR_BARRE_SYSTEME:
				return 25;
			case HAUTEUR_ACTION_BAR:
				return 48;
			case HAUTEUR_BARRE_BAS:
				return 0;
			case HAUTEUR_ECRAN:
				return 568;
			case LARGEUR_ECRAN:
				return 320;
			case HAUTEUR_BARRE_TITRE:
				return 25;
			default:
				return 0;
		}
	}

	/**
	 * 	Déclaration des éléments du projet (images, apk associé, bdd associé, ...).
	 */
	@Override
	protected void declarerRessources()
	{
		// Each entry pairs a project path with an Android resource id. This first drawable is also
		// the one getIdIconeApplication returns.
		super.ajouterFichierAssocie("D:\\My Mobile Projects\\WicklowTennisClub\\app logo.png", com.brinenor.wicklowtennisclub.R.drawable.app_logo_2, "");
		super.ajouterFichierAssocie("D:\\My Mobile Projects\\WicklowTennisClub\\SalesRep.wdsdl", com.brinenor.wicklowtennisclub.R.raw.salesrep, "");
		super.ajouterFichierAssocie("D:\\MY MOBILE PROJECTS\\WICKLOWTENNISCLUB\\CLUBLOGO.JPG", com.brinenor.wicklowtennisclub.R.drawable.clublogo_5, "");
		super.ajouterFichierAssocie("D:\\MY MOBILE PROJECTS\\WICKLOWTENNISCLUB\\TEMPLATES\\WM\\190 FBOOKING2\\FBOOKING2_CBOX.PNG?E12_A1A6A1A6A1A6A1A6A1A6A1A6_8O", com.brinenor.wicklowtennisclub.R.drawable.fbooking2_cbox_6_selector_animh1t0h6t150h1t0h6t150h1t0h6t150h1t0h6t150h1t0h6t150h1t0h6t150, "");
		super.ajouterFichierAssocie("D:\\MY MOBILE PROJECTS\\WICKLOWTENNISCLUB\\TEMPLATES\\WM\\190 FBOOKING2\\FBOOKING2_EDT.PNG?E5_3NP_8_8_8_8", com.brinenor.wicklowtennisclub.R.drawable.fbooking2_edt_7_np3_8_8_8_8_selector, "");
		super.ajouterFichierAssocie("D:\\MY MOBILE PROJECTS\\WICKLOWTENNISCLUB\\DEFAULT_AVATAR_100.PNG", com.brinenor.wicklowtennisclub.R.drawable.default_avatar_100_8, "");
		super.ajouterFichierAssocie("D:\\MY MOBILE PROJECTS\\WICKLOWTENNISCLUB\\IOB01360.PNG", com.brinenor.wicklowtennisclub.R.drawable.iob01360_9, "");
		super.ajouterFichierAssocie("D:\\MY MOBILE PROJECTS\\WICKLOWTENNISCLUB\\IOB02020.PNG", com.brinenor.wicklowtennisclub.R.drawable.iob02020_10, "");
		super.ajouterFichierAssocie("D:\\MY MOBILE PROJECTS\\WICKLOWTENNISCLUB\\TAB-BADGES.PNG?E2", com.brinenor.wicklowtennisclub.R.drawable.tab_badges_11_selector, "");
		super.ajouterFichierAssocie("D:\\MY MOBILE PROJECTS\\WICKLOWTENNISCLUB\\TAB-HISTORY.PNG?E2", com.brinenor.wicklowtennisclub.R.drawable.tab_history_12_selector, "");
		super.ajouterFichierAssocie("D:\\MY MOBILE PROJECTS\\WICKLOWTENNISCLUB\\TAB-RECORDS.PNG?E2", com.brinenor.wicklowtennisclub.R.drawable.tab_records_13_selector, "");
		super.ajouterFichierAssocie("D:\\MY MOBILE PROJECTS\\WICKLOWTENNISCLUB\\TEMPLATES\\WM\\180 WIN 8 BLUE\\WIN 8 BLUE_BREAK_PICT.PNG?E2_4O", com.brinenor.wicklowtennisclub.R.drawable.win_8_blue_break_pict_14_selector, "");
		super.ajouterFichierAssocie("D:\\MY MOBILE PROJECTS\\WICKLOWTENNISCLUB\\TEMPLATES\\WM\\190 FBOOKING2\\FBOOKING2_BTN_STD.PNG?E5_A1A6A1A6A1_3NP_8_8_10_10", com.brinenor.wicklowtennisclub.R.drawable.fbooking2_btn_std_15_np3_8_8_10_10_selector_animh1t0h6t150h1t0h6t150h1t0, "");


		super.ajouterPolicePerso("Bebas Neue", "bebasneue_4.otf", 0);
		super.ajouterPolicePerso("Bebas Neue", "bebasneue_4.otf", 0);
	}
	/**
	 * 	Initialisation des collections du projet.
	 */
	@Override
	public void initCollections()
	{
		// CommonCode is initialized after API, matching the registration order in the constructor.
		GWDCPCOL_API.init();
		GWDCPCOL_CommonCode.init();
	}
	/**
	 * 	Terminaison des collections du projet.
	 */
	@Override
	public void terminaisonCollections()
	{
		// Terminated in reverse of init: CommonCode first, then API.
		GWDCPCOL_CommonCode.term();
		GWDCPCOL_API.term();
	}

	/**
	 * 	Ajout des traitements automatiques de l'application.
	 */
	@Override
	public void runAutoProc()
	{
		//{secAutoProc
		GWDCPCOL_API.fWD_updateTheAppInTheBrackGround();
		//}secAutoProc
	}
	/**
	 * 	Retourne l'email de l'administrateur.<br>
	 * 	@return Email de l'administrateur
	 */
	@Override
	public String getAdresseEmail()
	{
		return "info@company.example";
	}

	/**
	 * Retourne le nom du fichier WDM de l'application.
	 */
	@Override
	public String getFichierWDM()
	{
		// Returns null rather than a file name. Callers must accept the absence of a WDM file.
		return null;
	}

	/**
	 * 	Retourne l'identifiant R de l'icone de l'application.
	 */
	@Override
	public int getIdIconeApplication()
	{
		// Same drawable as the first associated file in declarerRessources, so the icon and that
		// entry change together.
		return com.brinenor.wicklowtennisclub.R.drawable.app_logo_2;
	}

	/**
	 * 	Retourne l'identifiant R du libellé du nom de l'application.
	 */
	@Override
	public int getIdNomApplication()
	{
		return com.brinenor.wicklowtennisclub.R.string.app_name;
	}

	/**
	 * 	Retourne le mot de passe de l'analyse.<br>
	 * 	@return Mot de passe de l'analyse.
	 */
	@Override
	public String getMotDePasseAnalyse()
	{
		return "";
	}

	/**
	 * Retourne le nom de l'APK de l'application.
	 */
	@Override
	public String getNomAPK()
	{
		// Same string as getNomProjet and the dialog titles in COL_CommonCode.
		return "Lakeside Racquet Association";
	}

	/**
	 * 	Retourne le nom de l'analyse de l'application.<br>
	 * 	@return Nom de l'analyse.
	 */
	@Override
	public String getNomAnalyse()
	{
		return "clubmember";
	}

	/**
	 * 	Retourne le nom de la configuration de l'apk pour le projet.<br>
	 * 	@return nom de la configuration ciblée.
	 */
	@Override
	public String getNomConfiguration()
	{
		return "Android application";
	}

	/**
	 * 	Retourne le nom du projet.<br>
	 * 	@return Nom du projet.
	 */
	@Override
	public String getNomProjet()
	{
		return "Lakeside Racquet Association";
	}

	/**
	 * 	Retourne le nom de l'éditeur.<br>
	 * 	@return Nom de l'éditeur.
	 */
	@Override
	public String getNomSociete()
	{
		return "Example Company";
	}

	/**
	 * 	Retourne le package racine associé à l'application.<br>
	 * 	@return Nom du package racine.
	 */
	@Override
	public String getPackageRacine()
	{
		return "com.brinenor.wicklowtennisclub";
	}

	/**
	 * 	Retourne la version actuelle de l'application.<br>
	 * 	@return Version actuelle de l'application.
	 */
	@Override
	public String getVersionApplication()
	{
		//{secVersionP
		return "20.11.10.15";
		//}secVersionP
	}

	/**
	 * 	Information sur le mode ANSI de l'analyse de l'application.
	 */
	@Override
	public boolean isModeAnsi()
	{
		//{secModeAnsiP
		return false;
		//}secModeAnsiP
	}

	/**
	 * 	Information sur l'utilisation de l'unité d'affichage logique dans l'application.
	 */
	@Override
	public boolean isUniteAffichageLogique()
	{
		//{secUniteAffichageLogiqueP
		return false;
		//}secUniteAffichageLogiqueP
	}

	/**
	 * 	Information sur l'affectation des tableaux dynamiques par copie dans l'application.
	 */
	@Override
	public boolean isAffectationTableauParCopie()
	{
		//{secAffectationTableauParCopieP
		return true;
		//}secAffectationTableauParCopieP
	}

	/**
	 * 	Information sur l'activation de l'assistant HF.
	 */
	@Override
	public boolean isAssistanceAutoHFActive()
	{
		//{secAssistanceAutoHFActiveP
		return true;
		//}secAssistanceAutoHFActiveP
	}

	/**
	 * 	Information sur l'activation de l'utilisation du mode multi-utilisateur sur les fichiers de données.
	 */
	@Override
	public boolean isModeGestionFichierMultiUtilisateur()
	{
		//{secModeGestionFichierMultiUtilisateurP
		return true;
		//}secModeGestionFichierMultiUtilisateurP
	}

	/**
	 * 	Information sur "Ignorer les erreurs de certificats HTTPS".
	 */
	@Override
	public boolean isIgnoreErreurCertificatHTTPS()
	{
		//{secIgnoreErreurCertificatHTTPSP
		return false;
		//}secIgnoreErreurCertificatHTTPSP
	}

	/**
	 * 	Information sur la création automatique des fichiers de données.
	 */
	@Override
	public boolean isCreationAutoFichierDonnees()
	{
		//{secCreationAutoFichierDonneesP
		return true;
		//}secCreationAutoFichierDonneesP
	}

	/**
	 * 	Information sur "Activer le thème Material Design".
	 */
	@Override
	public boolean isActiveThemeMaterialDesign()
	{
		//{secActiveThemeMaterialDesignP
		return true;
		//}secActiveThemeMaterialDesignP
	}
}
