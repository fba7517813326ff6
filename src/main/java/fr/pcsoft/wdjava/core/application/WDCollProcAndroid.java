package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;

/**
 * Collection de procédures globales (une WDCollProc) : le contexte d'exécution de ses procédures.
 */
public abstract class WDCollProcAndroid extends WDCollProc
{
	public abstract WDProjet getProjet();

	public abstract IWDEnsembleElement getEnsemble();

	/**
	 * Début de la déclaration des globales ; le code généré garde ses globales dans ses champs.
	 */
	public void initDeclarationCollection()
	{
	}

	public static void finDeclarationCollection()
	{
	}

	public void initTerminaisonCollection()
	{
	}

	public static void finTerminaisonCollection()
	{
	}

	public void declarerVariableGlobale(String nom, WDObjet valeur)
	{
	}

	/**
	 * Début d'une procédure : ouvre son contexte d'exécution.
	 */
	public void initExecProcGlobale(String nom)
	{
		WDAppelContexte.empiler(getNomCollection() + "." + nom);
	}

	/**
	 * Fin d'une procédure : referme le contexte ouvert par initExecProcGlobale.
	 */
	public static void finExecProcGlobale()
	{
		WDAppelContexte.depiler();
	}
}
