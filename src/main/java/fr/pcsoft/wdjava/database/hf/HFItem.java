package fr.pcsoft.wdjava.database.hf;

/**
 * Rubrique HF (une DatabaseColumn).
 */
public interface HFItem
{
}
