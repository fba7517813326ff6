package fr.pcsoft.wdjava.database.hf;

/**
 * Référence à une rubrique d'un fichier.
 */
public interface ColumnRef
{
}
