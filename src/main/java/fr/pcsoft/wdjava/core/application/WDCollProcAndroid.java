package fr.pcsoft.wdjava.core.application;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;

/**
 * Collection de procédures globales : ses variables globales et le contexte d'exécution de ses
 * procédures.
 */
public abstract class WDCollProcAndroid
{
	private final Map<String, WDObjet> m_variablesGlobales = new LinkedHashMap<String, WDObjet>();

	public abstract WDProjet getProjet();

	public abstract IWDEnsembleElement getEnsemble();

	protected abstract String getNomCollection();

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

	/**
	 * Procédure de la collection par son nom de code (fWD_ + nom avec la première lettre en
	 * minuscule, suivi du suffixe donné) et son nombre de paramètres, null si elle n'existe pas.
	 */
	public Method getProcedure(String nom, String suffixe, int nbParametres)
	{
		String nomJava = "fWD_" + Character.toLowerCase(nom.charAt(0)) + nom.substring(1) + suffixe;
		for (Method m : getClass().getMethods())
		{
			if (m.getName().equals(nomJava) && Modifier.isStatic(m.getModifiers()) && m.getParameterTypes().length == nbParametres)
			{
				return m;
			}
		}
		return null;
	}
}
