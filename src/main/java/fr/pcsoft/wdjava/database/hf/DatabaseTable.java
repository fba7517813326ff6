package fr.pcsoft.wdjava.database.hf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;

/**
 * Fichier de données de l'analyse (une table SQLite) et son buffer : les rubriques de l'enregistrement
 * en cours. Les rubriques et leur type viennent du schéma (PRAGMA table_info).
 */
public class DatabaseTable
{
	private static final long AUCUN = -1L;

	private final WDHF_Contexte m_contexte;
	private final String m_nom;
	private final Map<String, DatabaseColumn> m_rubriques = new LinkedHashMap<String, DatabaseColumn>();
	private final String m_select;
	private long m_idEnregistrement = AUCUN;
	private boolean m_trouve;

	DatabaseTable(WDHF_Contexte contexte, String nom)
	{
		m_contexte = contexte;
		m_nom = nom;
		StringBuilder select = new StringBuilder("SELECT rowid");
		try (Cursor c = contexte.getBase().rawQuery("PRAGMA table_info(" + nomSql(nom) + ")", null))
		{
			int colNom = c.getColumnIndexOrThrow("name");
			int colType = c.getColumnIndexOrThrow("type");
			while (c.moveToNext())
			{
				String rubrique = c.getString(colNom);
				m_rubriques.put(WDHF_Contexte.cle(rubrique), new DatabaseColumn(rubrique, isTypeNumerique(c.getString(colType))));
				select.append(", ").append(nomSql(rubrique));
			}
		}
		m_select = select.append(" FROM ").append(nomSql(nom)).toString();
	}

	public String getName()
	{
		return m_nom;
	}

	/**
	 * Rubrique du buffer (la valeur vivante de l'enregistrement en cours), par son nom sans casse ni accent.
	 */
	public DatabaseColumn getRubriqueSansCasseNiAccent(String nom)
	{
		DatabaseColumn rubrique = m_rubriques.get(WDHF_Contexte.cle(nom));
		if (rubrique == null)
		{
			throw new WDException("La rubrique <" + nom + "> n'existe pas dans le fichier <" + m_nom + ">");
		}
		return rubrique;
	}

	/**
	 * Identifiant (rowid) de l'enregistrement en cours, -1 si le buffer n'est sur aucun enregistrement.
	 */
	public long getIdEnregistrement()
	{
		return m_idEnregistrement;
	}

	/**
	 * Vrai si la dernière recherche a trouvé un enregistrement.
	 */
	public boolean isFound()
	{
		return m_trouve;
	}

	/**
	 * Nombre d'enregistrements.
	 */
	public long getNbEnregistrements()
	{
		return DatabaseUtils.queryNumEntries(m_contexte.getBase(), m_nom);
	}

	/**
	 * Supprime tous les enregistrements ; le buffer n'est plus sur aucun enregistrement.
	 */
	public void supprimeTout()
	{
		try
		{
			m_contexte.getBase().delete(nomSql(m_nom), null, null);
		}
		catch (SQLException e)
		{
			throw erreur("hSupprimeTout", e);
		}
		m_idEnregistrement = AUCUN;
		m_trouve = false;
	}

	/**
	 * Premier enregistrement (dans l'ordre de la clé) dont la clé vaut valeur. Trouvé : le buffer le
	 * contient. Sinon le buffer est vidé et n'est sur aucun enregistrement.
	 */
	public boolean litRecherchePremier(DatabaseColumn cle, WDObjet valeur)
	{
		String nomCle = nomSql(getRubriqueSansCasseNiAccent(cle.getName()).getName());
		String sql = m_select + " WHERE " + nomCle + " = ? ORDER BY " + nomCle + ", rowid LIMIT 1";
		m_trouve = charger(sql, new String[] {valeur.getString()});
		return m_trouve;
	}

	/**
	 * Lit l'enregistrement id dans le buffer ; faux s'il n'existe plus (le buffer est alors vidé).
	 */
	public boolean lit(long id)
	{
		return charger(m_select + " WHERE rowid = ?", new String[] {String.valueOf(id)});
	}

	/**
	 * Identifiants des enregistrements qui vérifient la condition SQL (ses valeurs en paramètres ;
	 * null : tous), dans l'ordre de la clé.
	 */
	public List<Long> listeEnregistrements(String condition, String[] valeurs, DatabaseColumn cle)
	{
		String nomCle = nomSql(getRubriqueSansCasseNiAccent(cle.getName()).getName());
		String sql = "SELECT rowid FROM " + nomSql(m_nom) + (condition == null ? "" : " WHERE " + condition)
			+ " ORDER BY " + nomCle + ", rowid";
		List<Long> ids = new ArrayList<Long>();
		try (Cursor c = m_contexte.getBase().rawQuery(sql, valeurs))
		{
			while (c.moveToNext())
			{
				ids.add(c.getLong(0));
			}
		}
		catch (SQLException e)
		{
			throw erreur("Parcours", e);
		}
		return ids;
	}

	/**
	 * Ajoute le buffer comme nouvel enregistrement ; le buffer est ensuite sur lui.
	 */
	public boolean ajoute()
	{
		try
		{
			m_idEnregistrement = m_contexte.getBase().insertOrThrow(nomSql(m_nom), null, valeursBuffer());
		}
		catch (SQLException e)
		{
			throw erreur("hAjoute", e);
		}
		return true;
	}

	/**
	 * Écrit le buffer sur l'enregistrement en cours.
	 */
	public boolean modifie()
	{
		if (m_idEnregistrement == AUCUN || !ecrire())
		{
			throw new WDException("hModifie : aucun enregistrement en cours dans le fichier <" + m_nom + ">");
		}
		return true;
	}

	/**
	 * Modifie l'enregistrement en cours s'il y en a un, ajoute sinon ; le buffer reste sur l'enregistrement écrit.
	 */
	public void enregistre()
	{
		if (m_idEnregistrement == AUCUN || !ecrire())
		{
			ajoute();
		}
	}

	private boolean ecrire()
	{
		try
		{
			return m_contexte.getBase().update(nomSql(m_nom), valeursBuffer(), "rowid = ?",
				new String[] {String.valueOf(m_idEnregistrement)}) > 0;
		}
		catch (SQLException e)
		{
			throw erreur("Écriture", e);
		}
	}

	private boolean charger(String sql, String[] valeurs)
	{
		try (Cursor c = m_contexte.getBase().rawQuery(sql, valeurs))
		{
			if (!c.moveToFirst())
			{
				m_idEnregistrement = AUCUN;
				for (DatabaseColumn rubrique : m_rubriques.values())
				{
					rubrique.vider();
				}
				return false;
			}
			m_idEnregistrement = c.getLong(0);
			int i = 1;
			for (DatabaseColumn rubrique : m_rubriques.values())
			{
				rubrique.lire(c, i++);
			}
			return true;
		}
		catch (SQLException e)
		{
			throw erreur("Lecture", e);
		}
	}

	private ContentValues valeursBuffer()
	{
		ContentValues valeurs = new ContentValues();
		for (DatabaseColumn rubrique : m_rubriques.values())
		{
			Object v = rubrique.getValeurBase();
			if (v instanceof Long)
			{
				valeurs.put(rubrique.getName(), (Long) v);
			}
			else if (v instanceof Double)
			{
				valeurs.put(rubrique.getName(), (Double) v);
			}
			else
			{
				valeurs.put(rubrique.getName(), (String) v);
			}
		}
		return valeurs;
	}

	private WDException erreur(String fonction, SQLException e)
	{
		return new WDException(fonction + " sur le fichier <" + m_nom + "> : " + e.getMessage());
	}

	/**
	 * Affinité numérique de SQLite (INTEGER, NUMERIC, REAL, DECIMAL ...).
	 */
	private static boolean isTypeNumerique(String type)
	{
		String t = type == null ? "" : type.toUpperCase(Locale.ROOT);
		if (t.contains("INT"))
		{
			return true;
		}
		if (t.contains("CHAR") || t.contains("CLOB") || t.contains("TEXT") || t.contains("BLOB") || t.isEmpty())
		{
			return false;
		}
		return true;
	}

	/**
	 * Nom SQL entre guillemets.
	 */
	private static String nomSql(String nom)
	{
		return "\"" + nom.replace("\"", "\"\"") + "\"";
	}
}
