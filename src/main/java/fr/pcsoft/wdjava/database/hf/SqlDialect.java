package fr.pcsoft.wdjava.database.hf;

/**
 * Dialecte SQL d'une base : noms, définitions de tables et de colonnes, connexion et requêtes.
 * Les méthodes ont une forme par défaut : SQL standard quand il y en a un, sinon "non géré par ce
 * dialecte".
 */
public interface SqlDialect
{
	/**
	 * Vrai si la colonne est en auto-incrément.
	 */
	default boolean isAutoIncrement(DatabaseTable table, DatabaseColumn colonne)
	{
		return colonne.isAutoIncrement();
	}

	/**
	 * Valeur entière que donne la base pour la colonne (dernier auto-incrément ...).
	 */
	default long queryLongValue(DatabaseTable table, DatabaseColumn colonne)
	{
		throw nonGere("queryLongValue");
	}

	/**
	 * Code de la dernière erreur (0 : aucune).
	 */
	default int getErrorCode()
	{
		return 0;
	}

	/**
	 * Nom entre guillemets doubles (SQL standard).
	 */
	default String quoteName(String nom)
	{
		return "\"" + nom.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Instructions qui créent la table.
	 */
	default String[] buildTableScripts(DatabaseTable table)
	{
		throw nonGere("buildTableScripts");
	}

	/**
	 * Définition SQL d'une colonne.
	 */
	default String describeColumn(DatabaseTable table, DatabaseColumn colonne)
	{
		throw nonGere("describeColumn");
	}

	/**
	 * Adresse de connexion à la base.
	 */
	default String buildUrl(String serveur, String utilisateur, String motDePasse, String base, int port)
	{
		throw nonGere("buildUrl");
	}

	/**
	 * Clause REFERENCES d'une clé étrangère (SQL standard).
	 */
	default String buildForeignKeyClause(String table, String colonne)
	{
		return "REFERENCES " + quoteName(table) + " (" + quoteName(colonne) + ")";
	}

	/**
	 * Ouvre la connexion ; faux en cas d'échec.
	 */
	default boolean connect(String url, String utilisateur, String motDePasse, String base, String options)
	{
		throw nonGere("connect");
	}

	/**
	 * Exécute une requête avec ses paramètres ; faux en cas d'échec.
	 */
	default boolean executeWithParams(String sql, Object[] parametres)
	{
		throw nonGere("executeWithParams");
	}

	/**
	 * Classe du pilote JDBC.
	 */
	default String getDriverName()
	{
		throw nonGere("getDriverName");
	}

	/**
	 * Requête de lecture limitée à un bloc de lignes.
	 */
	default String buildLimitClause(String colonnes, String tables, String jointures, String criteres, long debut, long nombre, String tri, boolean distinct)
	{
		throw nonGere("buildLimitClause");
	}

	/**
	 * Valeur lue en base convertie pour un type de colonne (par défaut inchangée).
	 */
	default Object convertValue(Object valeur, int type)
	{
		return valeur;
	}

	private UnsupportedOperationException nonGere(String methode)
	{
		return new UnsupportedOperationException(methode + " n'est pas géré par le dialecte " + getClass().getSimpleName());
	}
}
