package fr.pcsoft.wdjava.database.hf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;

/**
 * Fichier de données de l'analyse (une table SQLite) et son buffer : les rubriques de l'enregistrement
 * en cours. Les rubriques et leur type viennent du schéma (PRAGMA table_info). Un fichier créé par son
 * nom seul est une description (d'une connexion distante) : ses rubriques y sont ajoutées, il n'a pas
 * d'enregistrements locaux.
 */
public class DatabaseTable implements DataSource
{
	private static final long AUCUN = -1L;

	private final WDHF_Contexte m_contexte;
	private final String m_nom;
	private final Map<String, DatabaseColumn> m_rubriques = new LinkedHashMap<String, DatabaseColumn>();
	private final String m_select;
	private long m_idEnregistrement = AUCUN;
	private boolean m_trouve;
	private String m_description = "";
	private String m_clePrimaire;
	private String m_reference;
	private boolean m_extra;

	private static final Map<Integer, Object[]> ms_positions = new HashMap<Integer, Object[]>();
	private static int ms_dernierePosition;

	/**
	 * Description d'un fichier par son nom, sans rubriques ni enregistrements locaux.
	 */
	public DatabaseTable(String nom)
	{
		m_contexte = null;
		m_nom = nom;
		m_select = null;
	}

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
				DatabaseColumn colonne = new DatabaseColumn(rubrique, isTypeNumerique(c.getString(colType)));
				colonne.setOwnerTable(this);
				colonne.setNullAutorise(c.getInt(c.getColumnIndexOrThrow("notnull")) == 0);
				colonne.setValue(c.isNull(c.getColumnIndexOrThrow("dflt_value")) ? null : c.getString(c.getColumnIndexOrThrow("dflt_value")));
				boolean cle = c.getInt(c.getColumnIndexOrThrow("pk")) > 0;
				colonne.setClePrimaire(cle, cle && "INTEGER".equalsIgnoreCase(c.getString(colType)));
				m_rubriques.put(WDHF_Contexte.cle(rubrique), colonne);
				select.append(", ").append(nomSql(rubrique));
			}
		}
		m_select = select.append(" FROM ").append(nomSql(nom)).toString();
	}

	public String getName()
	{
		return m_nom;
	}

	public void setDescription(String description)
	{
		m_description = description;
	}

	/**
	 * Nom de la rubrique clé primaire de la description.
	 */
	public void setPrimaryKey(String rubrique)
	{
		m_clePrimaire = rubrique;
	}

	String getPrimaryKey()
	{
		return m_clePrimaire;
	}

	public void setExtra(boolean extra)
	{
		m_extra = extra;
	}

	public void setReference(String reference)
	{
		m_reference = reference;
	}

	/**
	 * Ajoute une rubrique à la description du fichier.
	 */
	public void addColumn(DatabaseColumn rubrique)
	{
		rubrique.setOwnerTable(this);
		m_rubriques.put(WDHF_Contexte.cle(rubrique.getName()), rubrique);
	}

	/**
	 * Rubriques par leur nom, dans l'ordre du fichier.
	 */
	public Map<String, DatabaseColumn> getColumns()
	{
		Map<String, DatabaseColumn> rubriques = new LinkedHashMap<String, DatabaseColumn>();
		for (DatabaseColumn rubrique : m_rubriques.values())
		{
			rubriques.put(rubrique.getName(), rubrique);
		}
		return rubriques;
	}

	/**
	 * Nom SQL du fichier, entre délimiteurs du dialecte si demandé.
	 */
	public String getSqlName(boolean delimite, SqlDialect dialecte)
	{
		return delimite ? dialecte.quoteName(m_nom) : m_nom;
	}

	/**
	 * Vrai si une rubrique est en auto-incrément.
	 */
	public boolean hasAutoIncrement()
	{
		for (DatabaseColumn rubrique : m_rubriques.values())
		{
			if (rubrique.isAutoIncrement())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Vrai pour une requête (un fichier n'en est pas une).
	 */
	public boolean isRequete()
	{
		return false;
	}

	/**
	 * Mémorise l'enregistrement en cours ; restorePosition(identifiant) y revient.
	 * @return l'identifiant de la position (≥ 0).
	 */
	public int savePosition(DatabaseColumn cle, int option)
	{
		synchronized (ms_positions)
		{
			int id = ms_dernierePosition++;
			ms_positions.put(id, new Object[] {this, m_idEnregistrement, m_trouve});
			return id;
		}
	}

	/**
	 * Revient à la position mémorisée par savePosition et l'oublie ; faux si l'identifiant est inconnu.
	 */
	public static boolean restorePosition(int position)
	{
		Object[] p;
		synchronized (ms_positions)
		{
			p = ms_positions.remove(position);
		}
		if (p == null)
		{
			return false;
		}
		DatabaseTable fichier = (DatabaseTable) p[0];
		long id = (Long) p[1];
		if (id != AUCUN)
		{
			fichier.lit(id);
		}
		else
		{
			fichier.vider();
		}
		fichier.m_trouve = (Boolean) p[2];
		return true;
	}

	/**
	 * Recherche à l'identique de valeur sur la rubrique (comme litRecherchePremier) ; le résultat est
	 * aussi celui de isFound.
	 */
	public boolean seek(DatabaseColumn cle, WDObjet valeur, boolean b1, boolean b2, long option)
	{
		return litRecherchePremier(cle, valeur);
	}

	/**
	 * Rubrique du buffer par son nom sans casse ni accent, null si elle n'existe pas.
	 */
	public DatabaseColumn getItem(String nom)
	{
		return nom == null ? null : m_rubriques.get(WDHF_Contexte.cle(nom));
	}

	/**
	 * Même rôle que getItem.
	 */
	public DatabaseColumn getColumn(String nom)
	{
		return getItem(nom);
	}

	/**
	 * HLitPremier, dans l'ordre des enregistrements ; faux si le fichier est vide.
	 */
	public boolean moveFirst(WDHF_Contexte contexte, boolean verrou, boolean b, long options)
	{
		return charger(m_select + " ORDER BY rowid LIMIT 1", null);
	}

	/**
	 * Lit l'enregistrement situé nb enregistrements après l'enregistrement en cours ; faux (isAtEnd) s'il
	 * n'y en a pas.
	 */
	public boolean readNext(WDHF_Contexte contexte, boolean verrou, boolean b, long nb, long options)
	{
		return !isAtEnd() && charger(m_select + " WHERE rowid > ? ORDER BY rowid LIMIT 1 OFFSET ?",
			new String[] {String.valueOf(m_idEnregistrement), String.valueOf(nb - 1)});
	}

	/**
	 * HEnDehors : le buffer n'est sur aucun enregistrement.
	 */
	public boolean isAtEnd()
	{
		return m_idEnregistrement == AUCUN;
	}

	/**
	 * Connexion du fichier : son contexte HF.
	 */
	public WDHF_Contexte getConnection()
	{
		return m_contexte;
	}

	/**
	 * Le fichier tel que sa connexion le désigne.
	 */
	public DatabaseTable getHandle()
	{
		return this;
	}

	/**
	 * Nombre d'enregistrements (HNbEnr).
	 */
	public long countRecords(int mode, String options, Object filtre, boolean b)
	{
		return getNbEnregistrements();
	}

	/**
	 * Numéro de l'enregistrement en cours, -1 sur aucun.
	 */
	public int getCurrentRow(WDHF_Contexte contexte, int option)
	{
		return (int) m_idEnregistrement;
	}

	/**
	 * Lit l'enregistrement de numéro donné ; faux s'il n'existe plus.
	 */
	public boolean goToRow(int numero, int mode)
	{
		return lit(numero);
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
		return DatabaseUtils.queryNumEntries(base(), m_nom);
	}

	/**
	 * Supprime tous les enregistrements ; le buffer n'est plus sur aucun enregistrement.
	 */
	public void supprimeTout()
	{
		try
		{
			base().delete(nomSql(m_nom), null, null);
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
		try (Cursor c = base().rawQuery(sql, valeurs))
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
			m_idEnregistrement = base().insertOrThrow(nomSql(m_nom), null, valeursBuffer());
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
			return base().update(nomSql(m_nom), valeursBuffer(), "rowid = ?",
				new String[] {String.valueOf(m_idEnregistrement)}) > 0;
		}
		catch (SQLException e)
		{
			throw erreur("Écriture", e);
		}
	}

	private boolean charger(String sql, String[] valeurs)
	{
		try (Cursor c = base().rawQuery(sql, valeurs))
		{
			if (!c.moveToFirst())
			{
				vider();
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

	/**
	 * Le buffer n'est sur aucun enregistrement et ses rubriques sont vides.
	 */
	private void vider()
	{
		m_idEnregistrement = AUCUN;
		for (DatabaseColumn rubrique : m_rubriques.values())
		{
			rubrique.vider();
		}
	}

	/**
	 * Base SQLite du fichier ; un fichier décrit seulement n'en a pas.
	 */
	private SQLiteDatabase base()
	{
		if (m_contexte == null)
		{
			throw new WDException("Le fichier <" + m_nom + "> est une description : il n'a pas d'enregistrements locaux");
		}
		return m_contexte.getBase();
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
