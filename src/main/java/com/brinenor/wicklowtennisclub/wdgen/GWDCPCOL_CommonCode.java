/*
 * Provides a single shared procedure collection with three procedures: two show an error or info
 * dialog under a fixed title, and one reads a named setting from the tstoresettings data file,
 * falling back to a caller-supplied default. Each procedure starts with initExecProcGlobale on the
 * shared instance and calls finExecProcGlobale in a finally block, so the closing call runs even
 * after an early return or an exception. init and term each pair a start call on the instance with
 * a static finish call.
 */
package com.brinenor.wicklowtennisclub.wdgen;

public class GWDCPCOL_CommonCode extends fr.pcsoft.wdjava.core.application.WDCollProcAndroid
{
	@Override
	public fr.pcsoft.wdjava.core.application.WDProjet getProjet()
	{
		return GWDPWicklow_Tennis_Club.getInstance();
	}
	@Override
	public fr.pcsoft.wdjava.core.application.IWDEnsembleElement getEnsemble()
	{
		return GWDPWicklow_Tennis_Club.getInstance();
	}
	/**
	 * Created eagerly when the class loads, so getInstance returns this same object on every call.
	 */
	private static final GWDCPCOL_CommonCode ms_instance = new GWDCPCOL_CommonCode();
	public static final GWDCPCOL_CommonCode getInstance()
	{
		return ms_instance;
	}
	public static void init()
	{
		ms_instance.initDeclarationCollection();
		finDeclarationCollection();
	}
	public static void term()
	{
		ms_instance.initTerminaisonCollection();
		finTerminaisonCollection();
	}

	//{secPrototypeCL
	public static void fWD_showErrorMessage( fr.pcsoft.wdjava.core.WDObjet pWD_Message )
	{
		ms_instance.initExecProcGlobale( "ShowErrorMessage" );
		try
		{
			//{secDebutExecProcGloCL
			fr.pcsoft.wdjava.core.WDObjet vWD_Message;
			vWD_Message = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre( pWD_Message, 1, false, 16 );
			// Sets the title before the dialog call so that it applies to the dialog opened next.
			fr.pcsoft.wdjava.api.WDAPIFenetre.titreSuivant("Lakeside Racquet Association");
			fr.pcsoft.wdjava.api.WDAPIDialogue.erreur(vWD_Message.getString());
			//}secDebutExecProcGloCL
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	public static void fWD_showInfoMessage( fr.pcsoft.wdjava.core.WDObjet pWD_Message )
	{
		ms_instance.initExecProcGlobale( "ShowInfoMessage" );
		try
		{
			//{secDebutExecProcGloCL
			fr.pcsoft.wdjava.core.WDObjet vWD_Message;
			vWD_Message = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre( pWD_Message, 1, false, 16 );
			fr.pcsoft.wdjava.api.WDAPIFenetre.titreSuivant("Lakeside Racquet Association");
			fr.pcsoft.wdjava.api.WDAPIDialogue.info(vWD_Message.getString());
			//}secDebutExecProcGloCL
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	public static fr.pcsoft.wdjava.core.WDObjet fWD_getSettingValue( fr.pcsoft.wdjava.core.WDObjet pWD_pSettingName, fr.pcsoft.wdjava.core.WDObjet pWD_pDefaultValue )
	{
		ms_instance.initExecProcGlobale( "GetSettingValue" );
		try
		{
			//{secDebutExecProcGloCL
			fr.pcsoft.wdjava.core.WDObjet vWD_pSettingName;
			fr.pcsoft.wdjava.core.WDObjet vWD_pDefaultValue;
			vWD_pSettingName = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre( pWD_pSettingName, 1, false, 16 );
			vWD_pDefaultValue = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre( pWD_pDefaultValue, 2, false, 16 );
			// An empty setting name returns the default without reading the data file.
			if ( vWD_pSettingName.opEgal("", 0) )
			{
				{
					return vWD_pDefaultValue;
				}
			}
			else
			{
				// Searches tstoresettings for the first record whose name item equals the
				// requested name; hTrouve below then reports whether a match was read.
				fr.pcsoft.wdjava.api.WDAPIHF.hLitRecherchePremier(fr.pcsoft.wdjava.api.WDAPIHF.getFichierSansCasseNiAccent("tstoresettings"),fr.pcsoft.wdjava.api.WDAPIHF.getRubriqueSansCasseNiAccent("name"),vWD_pSettingName);
			}
			if ( fr.pcsoft.wdjava.api.WDAPIHF.hTrouve(fr.pcsoft.wdjava.api.WDAPIHF.getFichierSansCasseNiAccent("tstoresettings")).getBoolean() )
			{
				{
					// Example: asking for "Theme" with default "Light" returns the stored
					// settingvalue when a "Theme" record exists, otherwise "Light".
					return fr.pcsoft.wdjava.api.WDAPIHF.getFichierSansCasseNiAccent("tstoresettings").getRubriqueSansCasseNiAccent("settingvalue");
				}
			}
			else
			{
				{
					return vWD_pDefaultValue;
				}
			}
			//}secDebutExecProcGloCL
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	//}secPrototypeCL


	/**
	 * Nom de la collection.<br>
	 * @return Nom de la collection.
	 */
	@Override
	protected String getNomCollection()
	{
		// Returns the fixed name that identifies this procedure collection.
		return "COL_CommonCode";
	}
}
