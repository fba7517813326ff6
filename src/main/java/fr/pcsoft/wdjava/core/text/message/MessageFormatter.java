/*
 * Forwards format unchanged to the ressources.messages MessageFormatter, so messages built through
 * this package match those built there.
 */
package fr.pcsoft.wdjava.core.text.message;

/**
 * Messages du runtime (ceux de fr.pcsoft.wdjava.core.ressources.messages.MessageFormatter).
 */
public final class MessageFormatter
{
	private MessageFormatter()
	{
	}

	public static String format(String message, String... arguments)
	{
		return fr.pcsoft.wdjava.core.ressources.messages.MessageFormatter.format(message, arguments);
	}
}
