package fr.pcsoft.wdjava.database.hf.requete.parsing;

/**
 * Analyseur du SQL des requêtes.
 */
public interface QueryParser
{
}
