package fr.pcsoft.wdjava.core.application;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Collection de procédures : ses procédures sont les méthodes statiques fWD_&lt;nom&gt; de la classe
 * générée, trouvées par leur nom WL.
 */
public abstract class WDCollProc
{
	/**
	 * Nom de la collection (COL_...).
	 */
	protected abstract String getNomCollection();

	/**
	 * Nom de la collection (COL_...).
	 */
	public String getNom()
	{
		return getNomCollection();
	}

	/**
	 * Nom Java d'une procédure : fWD_ + nom avec la première lettre en minuscule + suffixe.
	 */
	public static String getNomJava(String nom, String suffixe)
	{
		return "fWD_" + Character.toLowerCase(nom.charAt(0)) + nom.substring(1) + suffixe;
	}

	/**
	 * Procédure de la collection par son nom de code (fWD_ + nom avec la première lettre en
	 * minuscule, suivi du suffixe donné) et son nombre de paramètres, null si elle n'existe pas.
	 */
	public Method getProcedure(String nom, String suffixe, int nbParametres)
	{
		for (Method m : getProcedures(nom, suffixe))
		{
			if (m.getParameterTypes().length == nbParametres)
			{
				return m;
			}
		}
		return null;
	}

	/**
	 * Toutes les formes (nombres de paramètres) d'une procédure de la collection ; le nom est
	 * cherché sans casse.
	 */
	public List<Method> getProcedures(String nom, String suffixe)
	{
		List<Method> procedures = new ArrayList<Method>();
		if (nom == null || nom.isEmpty())
		{
			return procedures;
		}
		String nomJava = getNomJava(nom, suffixe).toLowerCase(Locale.ROOT);
		for (Method m : getClass().getMethods())
		{
			if (m.getName().toLowerCase(Locale.ROOT).equals(nomJava) && Modifier.isStatic(m.getModifiers()))
			{
				procedures.add(m);
			}
		}
		return procedures;
	}
}
