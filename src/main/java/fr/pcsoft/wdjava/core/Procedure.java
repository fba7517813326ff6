package fr.pcsoft.wdjava.core;

/**
 * Procédure passée en paramètre (une CallbackSource).
 */
public interface Procedure extends CallbackSource
{
}
