package fr.pcsoft.wdjava.core.storage;

/**
 * Stockage des lignes d'un champ.
 */
public enum StorageType
{
	/**
	 * Lignes gardées en mémoire.
	 */
	MEMORY
}
