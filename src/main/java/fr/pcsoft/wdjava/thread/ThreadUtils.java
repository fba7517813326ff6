package fr.pcsoft.wdjava.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Accès au thread principal (thread de l'interface).
 */
public final class ThreadUtils
{
	private static Handler ms_handlerPrincipal;

	private ThreadUtils()
	{
	}

	/**
	 * Handler du thread principal.
	 */
	public static synchronized Handler getMainHandler()
	{
		if (ms_handlerPrincipal == null || ms_handlerPrincipal.getLooper() != Looper.getMainLooper())
		{
			ms_handlerPrincipal = new Handler(Looper.getMainLooper());
		}
		return ms_handlerPrincipal;
	}

	/**
	 * Vrai dans le thread principal.
	 */
	public static boolean isUiThread()
	{
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Donne une boucle de messages au thread courant s'il n'en a pas.
	 */
	public static void ensureLooper()
	{
		if (Looper.myLooper() == null)
		{
			Looper.prepare();
		}
	}
}
