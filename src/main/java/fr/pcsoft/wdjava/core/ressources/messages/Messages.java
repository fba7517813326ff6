/*
 * Offers format by passing it unchanged to MessageFormatter in this same package, so both give
 * identical text.
 */
package fr.pcsoft.wdjava.core.ressources.messages;

/**
 * Messages du runtime (ceux de fr.pcsoft.wdjava.core.ressources.messages.MessageFormatter).
 */
public final class Messages
{
	private Messages()
	{
	}

	public static String format(String message, String... arguments)
	{
		return fr.pcsoft.wdjava.core.ressources.messages.MessageFormatter.format(message, arguments);
	}
}
