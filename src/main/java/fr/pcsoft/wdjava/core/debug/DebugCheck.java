/*
 * Forwards equality checks to DebugLogger.
 */
package fr.pcsoft.wdjava.core.debug;

/**
 * Même rôle que DebugLogger.assertEquals.
 */
public final class DebugCheck
{
	private DebugCheck()
	{
	}

	public static void checkEquals(long valeur, long attendu, String message)
	{
		// Swaps the order because assertEquals takes the expected value first.
		DebugLogger.assertEquals(attendu, valeur, message);
	}
}
