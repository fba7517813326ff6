/*
 * Static-only wrapper: getCurrentActivity delegates to ActivityUtils, which returns null when no
 * window is active.
 */
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

/**
 * Même rôle que ActivityUtils.
 */
public final class ActivityHelper
{
	private ActivityHelper()
	{
	}

	public static Activity getCurrentActivity()
	{
		return ActivityUtils.getCurrentActivity();
	}
}
