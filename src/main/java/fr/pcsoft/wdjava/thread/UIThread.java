package fr.pcsoft.wdjava.thread;

import android.os.Handler;

/**
 * Même rôle que ThreadUtils.
 */
public final class UIThread
{
	private UIThread()
	{
	}

	/**
	 * Même rôle que ThreadUtils.getMainHandler.
	 */
	public static Handler getHandler()
	{
		return ThreadUtils.getMainHandler();
	}
}
