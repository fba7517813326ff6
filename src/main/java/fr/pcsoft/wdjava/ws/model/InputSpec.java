package fr.pcsoft.wdjava.ws.model;

/**
 * Entrée nommée d'une opération (port-type ou binding).
 */
public interface InputSpec
{
	String getName();
}
