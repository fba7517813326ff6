/*
 * Forwards ensureLooper to ThreadUtils.ensureLooper with no added logic.
 */
package fr.pcsoft.wdjava.core.utils;

import fr.pcsoft.wdjava.thread.ThreadUtils;

/**
 * Même rôle que ThreadUtils.
 */
public final class ThreadHelper
{
	private ThreadHelper()
	{
	}

	public static void ensureLooper()
	{
		ThreadUtils.ensureLooper();
	}
}
