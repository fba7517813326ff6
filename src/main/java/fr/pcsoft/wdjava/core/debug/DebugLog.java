/*
 * Forwards errors to DebugLogger, which writes them as Android log warnings.
 */
package fr.pcsoft.wdjava.core.debug;

/**
 * Même rôle que DebugLogger.
 */
public final class DebugLog
{
	private DebugLog()
	{
	}

	public static void logError(String message, Exception erreur)
	{
		DebugLogger.logError(message, erreur);
	}
}
