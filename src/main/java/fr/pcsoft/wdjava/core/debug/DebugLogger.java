package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

/**
 * Traces et vérifications de débogage : une vérification qui échoue est écrite dans le journal
 * (android.util.Log) et le code continue.
 */
public final class DebugLogger
{
	private static final String TAG = "WDJava";

	private DebugLogger()
	{
	}

	public static void log(String message, Throwable erreur)
	{
		Log.w(TAG, message, erreur);
	}

	/**
	 * Même rôle que log.
	 */
	public static void logError(String message, Exception erreur)
	{
		log(message, erreur);
	}

	/**
	 * Même rôle que log.
	 */
	public static void logException(String message, Exception erreur)
	{
		log(message, erreur);
	}

	/**
	 * Signale un échec de vérification.
	 */
	public static void fail(String message)
	{
		Log.e(TAG, "Vérification en échec : " + message);
	}

	public static void assertTrue(boolean condition, String message)
	{
		if (!condition)
		{
			fail(message);
		}
	}

	public static void assertNotNull(Object objet, String message)
	{
		assertTrue(objet != null, message);
	}

	/**
	 * Même rôle que assertNotNull.
	 */
	public static void checkNotNull(Object objet, String message)
	{
		assertNotNull(objet, message);
	}

	public static void assertNull(Object objet, String message)
	{
		assertTrue(objet == null, message);
	}

	public static void assertEquals(long attendu, long valeur, String message)
	{
		if (attendu != valeur)
		{
			fail(message + " (attendu " + attendu + ", obtenu " + valeur + ")");
		}
	}

	/**
	 * Même rôle que assertEquals, pour un nombre d'éléments.
	 */
	public static void checkCount(long attendu, long valeur, String message)
	{
		assertEquals(attendu, valeur, message);
	}

	/**
	 * Vérifie que la valeur dépasse la limite (un identifiant attribué est supérieur à 0).
	 */
	public static void check(long valeur, long limite, String message)
	{
		if (valeur <= limite)
		{
			fail(message + " (" + valeur + " <= " + limite + ")");
		}
	}

	public static void checkInstanceOf(Object objet, Class<?> classe, String message)
	{
		assertTrue(classe.isInstance(objet), message);
	}
}
