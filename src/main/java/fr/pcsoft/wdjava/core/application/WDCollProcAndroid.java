package fr.pcsoft.wdjava.core.application;

import java.util.LinkedHashMap;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;

/**
 * Collection de procédures globales (une WDCollProc) : ses variables globales et le contexte
 * d'exécution de ses procédures.
 */
public abstract class WDCollProcAndroid extends WDCollProc
{
	private final Map<String, WDObjet> m_variablesGlobales = new LinkedHashMap<String, WDObjet>();

	public abstract WDProjet getProjet();

	public abstract IWDEnsembleElement getEnsemble();

	public void initDeclarationCollection()
	{
		m_variablesGlobales.clear();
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
		m_variablesGlobales.put(nom, valeur);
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
