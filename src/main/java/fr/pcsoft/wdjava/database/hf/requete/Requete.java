package fr.pcsoft.wdjava.database.hf.requete;

/**
 * Requête de l'analyse (même notion que DatabaseQuery).
 */
public abstract class Requete extends DatabaseQuery
{
	protected Requete(String nom)
	{
		super(nom);
	}
}
