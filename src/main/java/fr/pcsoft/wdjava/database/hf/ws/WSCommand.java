package fr.pcsoft.wdjava.database.hf.ws;

/**
 * Commande SQL exécutée par une connexion web service.
 */
public interface WSCommand
{
	String getSqlText();
}
