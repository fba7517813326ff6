/*
 * Offers getMessage by passing it straight to the ressources.messages MessageFormatter, so the
 * same template substitution applies.
 */
package fr.pcsoft.wdjava.core.resources.messages;

/**
 * Messages du runtime (ceux de fr.pcsoft.wdjava.core.ressources.messages.MessageFormatter).
 */
public final class Messages
{
	private Messages()
	{
	}

	public static String getMessage(String message, String... arguments)
	{
		return fr.pcsoft.wdjava.core.ressources.messages.MessageFormatter.getMessage(message, arguments);
	}
}
