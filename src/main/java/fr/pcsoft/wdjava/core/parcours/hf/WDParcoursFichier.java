package fr.pcsoft.wdjava.core.parcours.hf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.database.hf.DatabaseColumn;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;

/**
 * POUR TOUT sur un fichier de données, dans l'ordre d'une clé. Les enregistrements retenus sont
 * listés au début ; chaque testParcours lit le suivant dans le buffer du fichier.
 */
public class WDParcoursFichier implements IWDParcours
{
	/**
	 * Jetons d'une condition : opérateur, chaîne entre ' ou ", ou mot (rubrique, nombre, ET/OU ...).
	 */
	private static final Pattern JETON = Pattern.compile(
		"\\s*(?:(<=|>=|<>|=|<|>)|'((?:[^']|'')*)'|\"((?:[^\"]|\"\")*)\"|([^\\s=<>'\"]+))");

	private static final int OPERATEUR = 0;
	private static final int MOT = 1;
	private static final int CHAINE = 2;

	private final DatabaseTable m_fichier;
	private List<Long> m_ids;
	private int m_position;

	private WDParcoursFichier(DatabaseTable fichier, List<Long> ids)
	{
		m_fichier = fichier;
		m_ids = ids;
	}

	/**
	 * Tous les enregistrements, dans l'ordre de la clé (le booléen, comme pour les autres formes,
	 * ne change pas l'ordre).
	 */
	public static IWDParcours pourTout(DatabaseTable fichier, DatabaseColumn cle, boolean b)
	{
		synchronized (WDHF_Contexte.getCurrent())
		{
			return new WDParcoursFichier(fichier, fichier.listeEnregistrements(null, null, cle));
		}
	}

	/**
	 * Enregistrements dont la clé vaut valeur, dans l'ordre de la clé.
	 */
	public static IWDParcours pourTout(DatabaseTable fichier, DatabaseColumn cle, WDObjet valeur, int option, boolean b)
	{
		synchronized (WDHF_Contexte.getCurrent())
		{
			String condition = nomSql(fichier, cle.getName()) + " = ?";
			return new WDParcoursFichier(fichier, fichier.listeEnregistrements(condition, new String[] {valeur.getString()}, cle));
		}
	}

	/**
	 * Enregistrements qui vérifient une condition simple ("ProductType = 8" : rubrique, opérateur
	 * =, &lt;&gt;, &lt;, &lt;=, &gt;, &gt;=, valeur nombre ou chaîne ; reliées par AND / OR), dans l'ordre de la clé.
	 */
	public static IWDParcours pourTout(DatabaseTable fichier, DatabaseColumn cle, String condition, boolean b)
	{
		List<String> jetons = new ArrayList<String>();
		List<Integer> genres = new ArrayList<Integer>();
		Matcher m = JETON.matcher(condition);
		int position = 0;
		while (!condition.substring(position).trim().isEmpty())
		{
			if (!m.find(position) || m.start() != position)
			{
				throw conditionInvalide(condition);
			}
			if (m.group(1) != null)
			{
				jetons.add(m.group(1));
				genres.add(OPERATEUR);
			}
			else if (m.group(4) != null)
			{
				jetons.add(m.group(4));
				genres.add(MOT);
			}
			else
			{
				jetons.add(m.group(2) != null ? m.group(2).replace("''", "'") : m.group(3).replace("\"\"", "\""));
				genres.add(CHAINE);
			}
			position = m.end();
		}
		if (jetons.size() % 4 != 3)
		{
			throw conditionInvalide(condition);
		}
		StringBuilder sql = new StringBuilder();
		String[] valeurs = new String[(jetons.size() + 1) / 4];
		for (int i = 0; i < jetons.size(); i += 4)
		{
			if (i > 0)
			{
				String liaison = jetons.get(i - 1);
				if (genres.get(i - 1) != MOT || !(liaison.equalsIgnoreCase("AND") || liaison.equalsIgnoreCase("OR")))
				{
					throw conditionInvalide(condition);
				}
				sql.append(' ').append(liaison.toUpperCase(Locale.ROOT)).append(' ');
			}
			if (genres.get(i) != MOT || genres.get(i + 1) != OPERATEUR || genres.get(i + 2) == OPERATEUR)
			{
				throw conditionInvalide(condition);
			}
			sql.append(nomSql(fichier, jetons.get(i))).append(' ').append(jetons.get(i + 1)).append(" ?");
			valeurs[i / 4] = jetons.get(i + 2);
		}
		synchronized (WDHF_Contexte.getCurrent())
		{
			return new WDParcoursFichier(fichier, fichier.listeEnregistrements(sql.toString(), valeurs, cle));
		}
	}

	/**
	 * Lit l'enregistrement suivant dans le buffer du fichier ; faux à la fin.
	 */
	@Override
	public boolean testParcours()
	{
		synchronized (WDHF_Contexte.getCurrent())
		{
			while (m_position < m_ids.size())
			{
				if (m_fichier.lit(m_ids.get(m_position++)))
				{
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Fin du parcours : plus aucun enregistrement à lire.
	 */
	@Override
	public void release()
	{
		m_ids = Collections.emptyList();
		m_position = 0;
	}

	/**
	 * Même rôle que release.
	 */
	public void close()
	{
		release();
	}

	/**
	 * Reprend au premier enregistrement retenu.
	 */
	@Override
	public void reset()
	{
		m_position = 0;
	}

	/**
	 * Rang (à partir de 1) de l'enregistrement en cours, 0 avant le premier.
	 */
	@Override
	public int getIndex()
	{
		return m_position;
	}

	/**
	 * Nom SQL d'une rubrique du fichier (le nom du schéma : une rubrique inconnue est une erreur).
	 */
	private static String nomSql(DatabaseTable fichier, String rubrique)
	{
		return "\"" + fichier.getRubriqueSansCasseNiAccent(rubrique).getName().replace("\"", "\"\"") + "\"";
	}

	private static WDException conditionInvalide(String condition)
	{
		return new WDException("Condition de parcours invalide : " + condition);
	}
}
