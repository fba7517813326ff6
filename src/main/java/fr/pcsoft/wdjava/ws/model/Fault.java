package fr.pcsoft.wdjava.ws.model;

/**
 * Faute déclarée par une opération d'un port-type.
 */
public class Fault extends AbstractNode
{
	public Fault()
	{
		super("");
	}
}
