package fr.pcsoft.wdjava.database.hf;

/**
 * Source de données (même notion que TableSource).
 */
public interface DataSource extends TableSource
{
}
