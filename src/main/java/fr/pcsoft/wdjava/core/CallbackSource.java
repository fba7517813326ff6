package fr.pcsoft.wdjava.core;

/**
 * Désigne une procédure à rappeler : toString rend son nom ("Proc", "COL_x.Proc" ou "FEN_x.Proc").
 */
public interface CallbackSource
{
}
