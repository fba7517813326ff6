package fr.pcsoft.wdjava.database.jdbc.dialect;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fr.pcsoft.wdjava.database.hf.DatabaseColumn;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.SqlDialect;
import fr.pcsoft.wdjava.database.hf.requete.parsing.DefaultQueryParser;
import fr.pcsoft.wdjava.database.hf.requete.parsing.QueryParser;
import fr.pcsoft.wdjava.database.hf.sql.SqlHelper;

/**
 * Base des dialectes SQL sur JDBC : la connexion, l'exécution d'une requête paramétrée, la dernière
 * erreur (code du serveur et message), et le SQL standard de SqlHelper pour ce qu'un dialecte ne redéfinit pas.
 */
public abstract class BaseSqlDialect implements SqlDialect
{
	protected Connection connection;
	protected int errorCode;
	protected String errorMessage;

	/**
	 * Ouvre la connexion (le pilote JDBC 4 se charge seul) et choisit la base catalog si elle est donnée ;
	 * faux en cas d'erreur (getErrorCode, getErrorMessage).
	 */
	public boolean connect(String url, String user, String password, String catalog, String options)
	{
		try
		{
			connection = DriverManager.getConnection(url, user, password);
			if (catalog != null && !catalog.isEmpty())
			{
				connection.setCatalog(catalog);
			}
			return true;
		}
		catch (SQLException e)
		{
			return noteErreur(e);
		}
	}

	/**
	 * Exécute une requête dont les valeurs sont passées en paramètres (?) ; faux en cas d'erreur.
	 */
	public boolean executeWithParams(String sql, Object[] params)
	{
		try (PreparedStatement st = connection.prepareStatement(sql))
		{
			for (int i = 0; params != null && i < params.length; i++)
			{
				st.setObject(i + 1, params[i]);
			}
			st.execute();
			return true;
		}
		catch (SQLException e)
		{
			return noteErreur(e);
		}
	}

	/**
	 * Vérifie qu'une requête s'exécute (sur au plus maxRows lignes quand maxRows &gt; 0).
	 */
	public boolean checkWithSuffix(String sql, int maxRows)
	{
		try (Statement st = connection.createStatement())
		{
			if (maxRows > 0)
			{
				st.setMaxRows(maxRows);
			}
			st.executeQuery(sql).close();
			return true;
		}
		catch (SQLException e)
		{
			return noteErreur(e);
		}
	}

	private boolean noteErreur(SQLException e)
	{
		errorCode = e.getErrorCode();
		errorMessage = e.getLocalizedMessage();
		return false;
	}

	/**
	 * Code d'erreur du serveur de la dernière erreur.
	 */
	public int getErrorCode()
	{
		return errorCode;
	}

	/**
	 * Message de l'erreur de code HF donné : par défaut, celui de la dernière erreur du serveur.
	 */
	public String getErrorMessage(int code)
	{
		return errorMessage;
	}

	/**
	 * Code d'erreur HF de la dernière erreur (99 : erreur SQL).
	 */
	public int mapErrorCode()
	{
		return 99;
	}

	/**
	 * Note le code d'erreur du serveur et rend son code HF (mapErrorCode()).
	 */
	protected int mapErrorCode(SQLException exception)
	{
		errorCode = exception.getErrorCode();
		return mapErrorCode();
	}

	/**
	 * Guillemet des identifiants du serveur connecté (" sans connexion).
	 */
	public String getQuote()
	{
		try
		{
			return connection != null ? connection.getMetaData().getIdentifierQuoteString() : "\"";
		}
		catch (SQLException e)
		{
			return "\"";
		}
	}

	/**
	 * Littéral SQL d'une valeur de la colonne (une valeur par défaut dans une description).
	 */
	public String formatValue(DatabaseColumn column, Object value, int option)
	{
		return SqlHelper.formatValue(column, value);
	}

	/**
	 * Script qui indexe la colonne ("" si elle ne l'est pas ou si c'est la clé primaire).
	 */
	public String buildIndexScript(DatabaseTable table, DatabaseColumn column)
	{
		if (!column.isIndexed() || column.isPrimaryKey())
		{
			return "";
		}
		return "CREATE " + (column.isUniqueKey() ? "UNIQUE " : "") + "INDEX " + quoteName(table.getName() + "_" + column.getName())
			+ " ON " + table.getSqlName(true, this) + " (" + column.getSqlName(true, this) + ")";
	}

	/**
	 * Valeur d'une colonne date-heure du résultat.
	 */
	protected Object readTimestamp(DatabaseColumn column, ResultSet rs, int index) throws SQLException
	{
		return rs.getObject(index);
	}

	/**
	 * Nom entre guillemets obliques (MariaDB, MySQL).
	 */
	public String quoteName(String name)
	{
		return SqlHelper.quoteName(name);
	}

	public String describeColumn(DatabaseTable table, DatabaseColumn column)
	{
		return SqlHelper.describeColumn(table, column);
	}

	/**
	 * Même rôle que describeColumn.
	 */
	public String buildColumnDef(DatabaseTable table, DatabaseColumn column)
	{
		return describeColumn(table, column);
	}

	/**
	 * CREATE TABLE de la table, suivi du script d'index de chaque colonne indexée.
	 */
	public String[] buildTableScripts(DatabaseTable table)
	{
		List<String> scripts = new ArrayList<String>(Arrays.asList(SqlHelper.buildTableScripts(table)));
		for (DatabaseColumn column : table.getColumns().values())
		{
			String index = buildIndexScript(table, column);
			if (!index.isEmpty())
			{
				scripts.add(index);
			}
		}
		return scripts.toArray(new String[0]);
	}

	/**
	 * Même rôle que buildTableScripts.
	 */
	public String[] buildTableDefinition(DatabaseTable table)
	{
		return buildTableScripts(table);
	}

	public String buildUrl(String host, String login, String password, String database, int port)
	{
		return SqlHelper.buildUrl(host, login, password, database, port);
	}

	/**
	 * Modification d'une colonne : ALTER TABLE table modificator alias type[(len)] (len -1 : sans longueur).
	 */
	public String buildFieldClause(String tableName, String modificator, String alias, String type, int len)
	{
		return "ALTER TABLE " + quoteName(tableName) + " " + modificator + " " + quoteName(alias) + " " + type
			+ (len > -1 ? "(" + len + ")" : "");
	}

	/**
	 * Liste des colonnes clés de la table, séparées par des virgules.
	 */
	public String buildKeyList(DatabaseTable table)
	{
		StringBuilder liste = new StringBuilder();
		for (DatabaseColumn column : table.getColumns().values())
		{
			if (column.isKey())
			{
				liste.append(liste.length() > 0 ? ", " : "").append(column.getSqlName(true, this));
			}
		}
		return liste.toString();
	}

	/**
	 * Référence à un nom (sans préfixe par défaut).
	 */
	public String buildNameRef(String ref)
	{
		return ref;
	}

	/**
	 * Mot-clé propre au dialecte (aucun par défaut).
	 */
	public String getKeyword()
	{
		return "";
	}

	/**
	 * Classe du pilote JDBC ("" : pilote chargé par JDBC 4).
	 */
	public String getDriverName()
	{
		return "";
	}

	public QueryParser createParser()
	{
		return new DefaultQueryParser(this);
	}

	/**
	 * Valeur par défaut des colonnes sans valeur (aucune).
	 */
	public Object getDefaultValue()
	{
		return null;
	}

	public boolean isSupported()
	{
		return true;
	}

	public boolean supportsBatch()
	{
		return true;
	}

	public boolean supportsSequences()
	{
		return false;
	}

	public boolean supportsSchemas()
	{
		return true;
	}
}
