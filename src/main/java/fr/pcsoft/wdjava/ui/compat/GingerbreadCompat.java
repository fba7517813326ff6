/*
 * Returns the native library directory from the application info, in place of the base class's
 * UnsupportedApiException.
 */
package fr.pcsoft.wdjava.ui.compat;

import android.content.pm.ApplicationInfo;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.exception.UnsupportedApiException;

public class GingerbreadCompat extends FroyoCompat {
	@Override
	public String getNativeLibraryDir() throws UnsupportedApiException {
		// Stays an empty string when the application info is null.
		String path = "";
		ApplicationInfo info = WDApplicationManager.getInstance()
				.getContext().getApplicationInfo();
		if (null != info) {
			path = info.nativeLibraryDir;
		}
		return path;
	}


}
