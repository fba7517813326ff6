package fr.pcsoft.wdjava.ws.model;

/**
 * Faute d'une opération d'un binding.
 */
public class WsPart extends AbstractLeaf
{
	public WsPart()
	{
		super("");
	}
}
