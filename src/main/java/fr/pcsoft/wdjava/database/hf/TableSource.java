package fr.pcsoft.wdjava.database.hf;

/**
 * Source de données : un fichier ou une requête.
 */
public interface TableSource
{
}
