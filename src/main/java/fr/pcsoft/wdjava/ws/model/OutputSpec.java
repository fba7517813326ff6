package fr.pcsoft.wdjava.ws.model;

/**
 * Sortie nommée d'une opération (port-type ou binding).
 */
public interface OutputSpec
{
	String getName();
}
