package fr.pcsoft.wdjava.database.hf;

/**
 * Rubrique d'une source de données (même notion que ColumnRef).
 */
public interface DataItem extends ColumnRef
{
}
