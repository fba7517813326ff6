/*
 * Static-only wrapper: getHandler returns ThreadUtils.getMainHandler(), the cached main-thread
 * Handler.
 */
package fr.pcsoft.wdjava.thread;

import android.os.Handler;

/**
 * Même rôle que ThreadUtils.getMainHandler.
 */
public final class ThreadManager
{
	private ThreadManager()
	{
	}

	public static Handler getHandler()
	{
		return ThreadUtils.getMainHandler();
	}
}
