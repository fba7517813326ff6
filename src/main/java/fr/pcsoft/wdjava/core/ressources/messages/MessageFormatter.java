package fr.pcsoft.wdjava.core.ressources.messages;

import java.util.Locale;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.utils.StringUtils;

/**
 * Messages du runtime : le message est son modèle, où %1, %2 ... sont remplacés par les arguments.
 */
public final class MessageFormatter
{
	private MessageFormatter()
	{
	}

	/**
	 * Message construit à partir de son modèle et de ses arguments.
	 */
	public static String format(String message, String... arguments)
	{
		return StringUtils.format(message, arguments);
	}

	/**
	 * Même rôle que format.
	 */
	public static String getMessage(String message, String... arguments)
	{
		return format(message, arguments);
	}

	/**
	 * Message d'erreur : même rôle que format.
	 */
	public static String getErrorMessage(String message, String... arguments)
	{
		return format(message, arguments);
	}

	/**
	 * Langue des messages : celle de l'application.
	 */
	public static Locale getLocale()
	{
		return WDApplicationManager.getInstance().getLanguage();
	}
}
