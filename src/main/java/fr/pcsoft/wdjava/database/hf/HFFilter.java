package fr.pcsoft.wdjava.database.hf;

/**
 * Filtre posé sur un parcours HF.
 */
public interface HFFilter
{
}
