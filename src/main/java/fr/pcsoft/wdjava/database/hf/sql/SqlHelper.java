package fr.pcsoft.wdjava.database.hf.sql;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.database.hf.DatabaseColumn;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;

/**
 * SQL des dialectes sans syntaxe propre : noms entre guillemets obliques (MariaDB, MySQL, SQLite),
 * colonnes, CREATE TABLE, SELECT par page, URL JDBC MariaDB, valeurs des types date (11), heure (14) et
 * date-heure (34).
 */
public final class SqlHelper
{
	private SqlHelper()
	{
	}

	public static String quoteName(String name)
	{
		return "`" + name.replace("`", "``") + "`";
	}

	/**
	 * Type SQL d'une rubrique : nombre, texte de sa taille, texte.
	 */
	private static String typeSql(DatabaseColumn column)
	{
		if (column.isNumerique())
		{
			return "DOUBLE PRECISION";
		}
		return column.getSize() > 0 ? "VARCHAR(" + column.getSize() + ")" : "TEXT";
	}

	/**
	 * Littéral SQL d'une valeur de la colonne : tel quel pour une colonne numérique, entre apostrophes sinon.
	 */
	public static String formatValue(DatabaseColumn column, Object value)
	{
		return column.isNumerique() ? String.valueOf(value) : "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * nom type [DEFAULT valeur] [NOT NULL] [PRIMARY KEY]
	 */
	public static String describeColumn(DatabaseTable table, DatabaseColumn column)
	{
		StringBuilder sql = new StringBuilder(quoteName(column.getName())).append(' ').append(typeSql(column));
		if (column.getDefaultValue() != null)
		{
			sql.append(" DEFAULT ").append(formatValue(column, column.getDefaultValue()));
		}
		if (!column.isNullable())
		{
			sql.append(" NOT NULL");
		}
		if (column.isPrimaryKey())
		{
			sql.append(" PRIMARY KEY");
		}
		return sql.toString();
	}

	/**
	 * CREATE TABLE de la table et de toutes ses colonnes.
	 */
	public static String[] buildTableScripts(DatabaseTable table)
	{
		List<String> colonnes = new ArrayList<String>();
		for (DatabaseColumn column : table.getColumns().values())
		{
			colonnes.add(describeColumn(table, column));
		}
		return new String[] {"CREATE TABLE " + quoteName(table.getName()) + " (" + String.join(", ", colonnes) + ")"};
	}

	/**
	 * SELECT [DISTINCT] colonnes FROM tables jointures critères [ORDER BY ordre] LIMIT nombre OFFSET première
	 * (les jointures et critères portent leurs mots-clés).
	 */
	public static String buildLimitClause(String columns, String tables, String joins, String criteria, long first,
		long count, String order, boolean distinct)
	{
		return "SELECT " + (distinct ? "DISTINCT " : "") + columns + " FROM " + tables + joins + criteria
			+ (order == null || order.isEmpty() ? "" : " ORDER BY " + order) + " LIMIT " + count + " OFFSET " + first;
	}

	/**
	 * jdbc:mariadb://hôte[:port]/base?user=...&amp;password=... (port -1 : celui du serveur).
	 */
	public static String buildUrl(String host, String login, String password, String database, int port)
	{
		return "jdbc:mariadb://" + host + (port > -1 ? ":" + port : "") + "/" + database + "?user="
			+ URLEncoder.encode(login, StandardCharsets.UTF_8) + "&password=" + URLEncoder.encode(password, StandardCharsets.UTF_8);
	}

	/**
	 * Valeur JDBC d'une valeur pour un type HF : un texte devient une date (11), une heure (14) ou une date-heure (34).
	 */
	public static Object convertValue(Object value, int type)
	{
		if (!(value instanceof String))
		{
			return value;
		}
		switch (type)
		{
			case 11:
				return java.sql.Date.valueOf((String) value);
			case 14:
				return java.sql.Time.valueOf((String) value);
			case 34:
				return java.sql.Timestamp.valueOf((String) value);
			default:
				return value;
		}
	}
}
