package fr.pcsoft.wdjava.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.core.allocation.WDObjetFactory;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.application.WDCollProc;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Procédure du projet appelée par son nom : procédure globale d'une collection (méthode statique
 * fWD_&lt;nom&gt;) ou procédure locale d'une fenêtre (méthode fWD_&lt;nom&gt; de la fenêtre). Le nom est
 * "Proc", "COL_x.Proc" ou "FEN_x.Proc", sans casse.
 */
public class WDCallback
{
	private final String m_nom;
	private Object m_cible;
	private List<Method> m_formes;

	private WDCallback(String nom, Object cible, List<Method> formes)
	{
		m_nom = nom;
		m_cible = cible;
		m_formes = formes;
	}

	/**
	 * Procédure désignée par la source (son nom est source.toString()).
	 * @param nbParametres nombre de paramètres voulu (-1 : quelconque).
	 * @param erreurSiAbsente vrai pour lever une erreur si la procédure n'existe pas (sinon null).
	 */
	public static WDCallback create(CallbackSource source, int nbParametres, boolean erreurSiAbsente)
	{
		String nom = source == null ? "" : source.toString();
		WDCallback callback = resoudre(nom, nbParametres, null);
		if (callback == null && erreurSiAbsente)
		{
			WDErreurManager.raiseError("La procédure <" + nom + "> n'existe pas");
		}
		return callback;
	}

	/**
	 * Procédure par son nom, null si elle n'existe pas.
	 * @param nbParametres nombre de paramètres voulu (-1 : quelconque).
	 * @param fenetre fenêtre où chercher d'abord une procédure locale (null : aucune).
	 * @param option option de recherche.
	 */
	public static WDCallback create(String nom, int nbParametres, Object fenetre, int option)
	{
		return resoudre(nom, nbParametres, fenetre instanceof WDFenetre ? (WDFenetre) fenetre : null);
	}

	/**
	 * Procédure d'une collection qui accepte exactement nbParametres paramètres, null si elle n'existe pas.
	 */
	public static WDCallback findProcedure(WDCollProc collection, String nom, int nbParametres)
	{
		if (collection == null || nom == null || nom.isEmpty())
		{
			return null;
		}
		List<Method> formes = filtrer(collection.getProcedures(nom, ""), nbParametres);
		return !formes.isEmpty() && formes.get(0).getParameterTypes().length == nbParametres ? new WDCallback(nom, null, formes) : null;
	}

	/**
	 * Nom de la procédure tel qu'il a été donné.
	 */
	public String getName()
	{
		return m_nom;
	}

	/**
	 * Nombre de paramètres de la procédure (de sa forme la plus longue).
	 */
	public int getParameterCount()
	{
		int nb = 0;
		for (Method m : m_formes)
		{
			nb = Math.max(nb, m.getParameterTypes().length);
		}
		return nb;
	}

	/**
	 * Même rôle que getParameterCount.
	 */
	public int getParamCount()
	{
		return getParameterCount();
	}

	/**
	 * Exécute la procédure dans le thread appelant. Avec plus de valeurs que la procédure n'a de
	 * paramètres, les dernières sont ignorées.
	 * @return la valeur rendue (WDVoid si la procédure ne rend rien).
	 */
	public WDObjet execute(WDObjet... parametres)
	{
		final WDObjet[] valeurs = parametres == null ? new WDObjet[0] : parametres;
		Method forme = choisirForme(valeurs.length);
		Object[] arguments = new Object[forme.getParameterTypes().length];
		System.arraycopy(valeurs, 0, arguments, 0, arguments.length);
		synchronized (WDApplicationManager.getInstance().getVerrouExecution())
		{
			try
			{
				Object resultat = forme.invoke(Modifier.isStatic(forme.getModifiers()) ? null : m_cible, arguments);
				return resultat instanceof WDObjet ? (WDObjet) resultat : new WDVoid(m_nom);
			}
			catch (InvocationTargetException e)
			{
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException)
				{
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error)
				{
					throw (Error) cause;
				}
				throw new WDException("Erreur dans la procédure <" + m_nom + "> : " + cause);
			}
			catch (IllegalAccessException e)
			{
				throw new WDException("Impossible d'appeler la procédure <" + m_nom + "> : " + e.getMessage());
			}
		}
	}

	/**
	 * Exécute la procédure.
	 * @param mode 2 : dans le thread principal, sans attendre (rend null) ; sinon dans le thread appelant.
	 */
	public WDObjet execute(int mode, final WDObjet[] parametres)
	{
		if ((mode & 2) != 0 && Looper.myLooper() != Looper.getMainLooper())
		{
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					execute(parametres);
				}
			});
			return null;
		}
		return execute(parametres);
	}

	/**
	 * La procédure n'est plus utilisée.
	 */
	public void release()
	{
		m_cible = null;
		m_formes = Collections.emptyList();
	}

	/**
	 * Même rôle que WDObjetFactory.fromInt.
	 */
	public static WDObjet fromInt(int valeur)
	{
		return WDObjetFactory.fromInt(valeur);
	}

	/**
	 * Même rôle que WDObjetFactory.fromBoolean.
	 */
	public static WDObjet fromBoolean(boolean valeur)
	{
		return WDObjetFactory.fromBoolean(valeur);
	}

	/**
	 * Même rôle que WDObjetFactory.fromInt.
	 */
	public static WDObjet toParameter(int valeur)
	{
		return WDObjetFactory.fromInt(valeur);
	}

	private Method choisirForme(int nbValeurs)
	{
		Method choisie = null;
		for (Method m : m_formes)
		{
			int nb = m.getParameterTypes().length;
			if (nb == nbValeurs)
			{
				return m;
			}
			if (nb < nbValeurs && (choisie == null || nb > choisie.getParameterTypes().length))
			{
				choisie = m;
			}
		}
		if (choisie == null)
		{
			throw new WDException("La procédure <" + m_nom + "> ne peut pas être appelée avec " + nbValeurs + " paramètre(s)");
		}
		return choisie;
	}

	/**
	 * Cherche la procédure : un nom qualifié désigne une fenêtre ou une collection du projet ; un nom
	 * simple est cherché dans la fenêtre donnée, puis dans les collections, puis dans la fenêtre active.
	 */
	private static WDCallback resoudre(String nom, int nbParametres, WDFenetre fenetre)
	{
		WDProjet projet = WDApplicationManager.getInstance().getProjet();
		if (nom == null || nom.trim().isEmpty() || projet == null)
		{
			return null;
		}
		nom = nom.trim();
		int point = nom.lastIndexOf('.');
		if (point > 0)
		{
			String proprietaire = nom.substring(0, point);
			String procedure = nom.substring(point + 1);
			WDFenetre f = projet.getFenetre(proprietaire);
			if (f != null)
			{
				return dansFenetre(nom, f, procedure, nbParametres);
			}
			WDCollProc collection = projet.getCollectionByName(proprietaire);
			return collection == null ? null : dansCollection(nom, collection, procedure, nbParametres);
		}
		WDCallback callback = fenetre == null ? null : dansFenetre(nom, fenetre, nom, nbParametres);
		for (WDCollProcAndroid collection : projet.getCollections())
		{
			if (callback == null)
			{
				callback = dansCollection(nom, collection, nom, nbParametres);
			}
		}
		WDFenetre active = WDFenetre.getFenetreActive();
		if (callback == null && active != null)
		{
			callback = dansFenetre(nom, active, nom, nbParametres);
		}
		return callback;
	}

	private static WDCallback dansCollection(String nom, WDCollProc collection, String procedure, int nbParametres)
	{
		List<Method> formes = filtrer(collection.getProcedures(procedure, ""), nbParametres);
		return formes.isEmpty() ? null : new WDCallback(nom, null, formes);
	}

	private static WDCallback dansFenetre(String nom, WDFenetre fenetre, String procedure, int nbParametres)
	{
		if (procedure.isEmpty())
		{
			return null;
		}
		String nomJava = WDCollProc.getNomJava(procedure, "").toLowerCase(Locale.ROOT);
		List<Method> formes = new ArrayList<Method>();
		for (Method m : fenetre.getClass().getMethods())
		{
			if (m.getName().toLowerCase(Locale.ROOT).equals(nomJava) && !Modifier.isStatic(m.getModifiers()))
			{
				formes.add(m);
			}
		}
		formes = filtrer(formes, nbParametres);
		return formes.isEmpty() ? null : new WDCallback(nom, fenetre, formes);
	}

	/**
	 * Formes dont tous les paramètres reçoivent un WDObjet ; avec nbParametres ≥ 0, la forme qui a ce
	 * nombre de paramètres passe en tête.
	 */
	private static List<Method> filtrer(List<Method> formes, int nbParametres)
	{
		List<Method> retenues = new ArrayList<Method>();
		for (Method m : formes)
		{
			boolean ok = true;
			for (Class<?> type : m.getParameterTypes())
			{
				ok &= type.isAssignableFrom(WDObjet.class);
			}
			if (ok)
			{
				if (m.getParameterTypes().length == nbParametres)
				{
					retenues.add(0, m);
				}
				else
				{
					retenues.add(m);
				}
			}
		}
		return retenues;
	}
}
