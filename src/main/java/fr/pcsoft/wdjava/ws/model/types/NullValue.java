package fr.pcsoft.wdjava.ws.model.types;

/**
 * Absence de valeur (opération sans sortie).
 */
public final class NullValue implements Value
{
	public static final NullValue INSTANCE = new NullValue();

	private NullValue()
	{
	}
}
