package fr.pcsoft.wdjava.database.hf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.database.hf.requete.Requete;
import fr.pcsoft.wdjava.jni.WDJNIException;

/**
 * Contexte HF : la base SQLite de l'analyse du projet ("&lt;analyse&gt;.db") et ses fichiers de données.
 * La base est créée au premier accès à partir de assets/&lt;analyse&gt;.sql.
 * Les fonctions HF se synchronisent sur ce contexte (thread UI et thread de fond).
 */
public final class WDHF_Contexte
{
	private static WDHF_Contexte ms_courant;

	private final Context m_contexteAndroid;
	private final SQLiteOpenHelper m_helper;
	private final SQLiteDatabase m_base;
	private final Map<String, DatabaseTable> m_tables = new LinkedHashMap<String, DatabaseTable>();
	private final Map<String, WDHF_Connexion> m_connexions = new LinkedHashMap<String, WDHF_Connexion>();
	private String m_jeuCaracteres = "";

	private WDHF_Contexte(Context contexteAndroid, String analyse)
	{
		m_contexteAndroid = contexteAndroid;
		m_helper = new CreationBase(contexteAndroid, analyse);
		try
		{
			m_base = m_helper.getWritableDatabase();
			try (Cursor c = m_base.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null))
			{
				while (c.moveToNext())
				{
					String nom = c.getString(0);
					if (!nom.startsWith("sqlite_") && !nom.equals("android_metadata"))
					{
						m_tables.put(cle(nom), new DatabaseTable(this, nom));
					}
				}
			}
		}
		catch (SQLiteException e)
		{
			throw new WDException("Impossible d'ouvrir l'analyse <" + analyse + "> : " + e.getMessage());
		}
	}

	/**
	 * Le contexte partagé, ouvert au premier appel (et rouvert si le contexte de l'application change).
	 */
	public static synchronized WDHF_Contexte getCurrent()
	{
		WDApplicationManager app = WDApplicationManager.getInstance();
		Context contexte = app.getContext();
		if (ms_courant != null && ms_courant.m_contexteAndroid == contexte && ms_courant.m_base.isOpen())
		{
			return ms_courant;
		}
		WDProjet projet = app.getProjet();
		if (contexte == null || projet == null)
		{
			throw new WDException("Accès aux fichiers de données avant le lancement de l'application");
		}
		if (ms_courant != null)
		{
			ms_courant.m_helper.close();
		}
		ms_courant = new WDHF_Contexte(contexte, projet.getNomAnalyse());
		return ms_courant;
	}

	/**
	 * Fichier de données de l'analyse, par son nom sans casse ni accent.
	 */
	public DatabaseTable getTable(String nom)
	{
		DatabaseTable table = m_tables.get(cle(nom));
		if (table == null)
		{
			throw new WDException("Le fichier de données <" + nom + "> n'est pas décrit dans l'analyse");
		}
		return table;
	}

	/**
	 * Même rôle que getCurrent.
	 */
	public static WDHF_Contexte getInstance()
	{
		return getCurrent();
	}

	/**
	 * Fichier de données par son nom sans casse ni accent ; s'il n'existe pas : null, ou une erreur
	 * si erreurSiAbsent.
	 */
	public DatabaseTable findTable(String nom, boolean erreurSiAbsent)
	{
		DatabaseTable table = nom == null ? null : m_tables.get(cle(nom));
		if (table == null && erreurSiAbsent)
		{
			throw new WDException("Le fichier de données <" + nom + "> n'est pas décrit dans l'analyse");
		}
		return table;
	}

	/**
	 * Ajoute (ou remplace) la description d'un fichier.
	 */
	public void addTable(DatabaseTable table)
	{
		m_tables.put(cle(table.getName()), table);
	}

	/**
	 * Ajoute (ou remplace) une connexion décrite.
	 */
	public void addConnection(WDHF_Connexion connexion)
	{
		m_connexions.put(cle(connexion.getNom()), connexion);
	}

	/**
	 * Jeu de caractères des connexions décrites.
	 */
	public void setCharset(String jeuCaracteres)
	{
		m_jeuCaracteres = jeuCaracteres;
	}

	/**
	 * Requête de l'analyse : aucune, l'analyse ne décrit que des fichiers.
	 */
	public Requete getQuery(String nom)
	{
		return null;
	}

	/**
	 * Filtre (HFiltre) des lectures de ce contexte : aucun, ce runtime n'en pose pas.
	 */
	public HFFilter getFilter()
	{
		return null;
	}

	/**
	 * Requête lue dans ce contexte : aucune, il lit des fichiers.
	 */
	public Object getQueryHandle()
	{
		return null;
	}

	/**
	 * Nombre d'enregistrements d'un fichier.
	 */
	public long getRecordCount(DatabaseTable fichier) throws WDJNIException
	{
		try
		{
			return DatabaseUtils.queryNumEntries(m_base, fichier.getName());
		}
		catch (SQLException e)
		{
			throw new WDJNIException(e.getMessage());
		}
	}

	/**
	 * Avance le fichier d'au plus nb enregistrements après l'enregistrement en cours (aucun s'il n'est
	 * sur aucun) ; rend le nombre d'enregistrements passés.
	 */
	public long fetchRows(DatabaseTable fichier, Object requete, long nb, int option) throws WDJNIException
	{
		try
		{
			long suivants = fichier.isAtEnd() ? 0 : DatabaseUtils.queryNumEntries(m_base, fichier.getName(), "rowid > ?",
				new String[] {String.valueOf(fichier.getIdEnregistrement())});
			long passes = Math.min(nb, suivants);
			if (passes > 0)
			{
				fichier.readNext(this, false, false, passes, 0);
			}
			return passes;
		}
		catch (SQLException e)
		{
			throw new WDJNIException(e.getMessage());
		}
	}

	/**
	 * Base SQLite des fichiers.
	 */
	SQLiteDatabase getBase()
	{
		return m_base;
	}

	/**
	 * Clé de recherche d'un nom : sans casse ni accent.
	 */
	static String cle(String nom)
	{
		return Normalizer.normalize(nom, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
	}

	/**
	 * Crée les fichiers de données décrits par assets/&lt;analyse&gt;.sql (une instruction par ';').
	 */
	private static final class CreationBase extends SQLiteOpenHelper
	{
		private final Context m_contexte;
		private final String m_analyse;

		CreationBase(Context contexte, String analyse)
		{
			super(contexte, analyse + ".db", null, 1);
			m_contexte = contexte;
			m_analyse = analyse;
		}

		@Override
		public void onCreate(SQLiteDatabase base)
		{
			for (String instruction : lireSchema().split(";"))
			{
				if (!instruction.trim().isEmpty())
				{
					base.execSQL(instruction.trim());
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase base, int ancienneVersion, int nouvelleVersion)
		{
		}

		private String lireSchema()
		{
			try (InputStream in = m_contexte.getAssets().open(m_analyse + ".sql"))
			{
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] tampon = new byte[4096];
				int n;
				while ((n = in.read(tampon)) > 0)
				{
					out.write(tampon, 0, n);
				}
				return new String(out.toByteArray(), StandardCharsets.UTF_8);
			}
			catch (IOException e)
			{
				throw new WDException("Description de l'analyse <" + m_analyse + "> introuvable : " + e.getMessage());
			}
		}
	}
}
