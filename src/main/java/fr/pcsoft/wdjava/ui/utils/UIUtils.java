package fr.pcsoft.wdjava.ui.utils;

import android.os.Looper;

/**
 * Attente des traitements du thread principal.
 */
public final class UIUtils
{
	private UIUtils()
	{
	}

	/**
	 * Laisse le thread principal traiter ses messages en attente ; sur le thread principal, ils ne
	 * peuvent pas s'exécuter pendant l'attente (IllegalStateException).
	 */
	public static void processPendingEvents() throws InterruptedException
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			throw new IllegalStateException("Attente sur le thread principal");
		}
		Thread.sleep(10);
	}
}
