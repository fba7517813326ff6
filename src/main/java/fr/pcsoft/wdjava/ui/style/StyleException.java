package fr.pcsoft.wdjava.ui.style;

/**
 * Valeur ou enfant refusé par un style.
 */
class StyleException extends Exception
{
	StyleException(String message)
	{
		super(message);
	}
}
