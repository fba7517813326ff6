package fr.pcsoft.wdjava.database.hf.requete;

import fr.pcsoft.wdjava.database.hf.DatabaseTable;

/**
 * Requête : une source de données dont les enregistrements viennent de son exécution.
 */
public abstract class DatabaseQuery extends DatabaseTable
{
	protected DatabaseQuery(String nom)
	{
		super(nom);
	}

	@Override
	public boolean isRequete()
	{
		return true;
	}

	public abstract boolean isExecuted();

	/**
	 * Exécute la requête (HExécuteRequête).
	 */
	public abstract boolean execute(String connexion, int mode, Object parametres, boolean reexecution);
}
