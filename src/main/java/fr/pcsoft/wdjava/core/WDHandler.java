package fr.pcsoft.wdjava.core;

/**
 * Procédure appelée par une collection pour produire des éléments.
 */
public interface WDHandler
{
}
