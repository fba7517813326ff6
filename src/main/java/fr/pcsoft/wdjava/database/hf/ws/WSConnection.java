package fr.pcsoft.wdjava.database.hf.ws;

/**
 * Connexion à une base de données à travers le web service du serveur.
 */
public interface WSConnection
{
	void reset();

	boolean executeQuery(WSCommand commande);

	String getResultString(boolean sql, boolean crochets);

	String getStringField(String nom, boolean sql);

	WSCommand createCommand(String sql, String schema);

	void setFlags(int flags);

	int getFlags();

	void closeConnection();

	/**
	 * Publie l'état de la connexion dans les variables SQL (SQL.MesErreur, SQL.Erreur ...).
	 */
	void publishGlobals();

	String getLabel();

	boolean isConnected();

	void setError(int numero, String message);
}
