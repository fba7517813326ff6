/*
 * Overrides the reliable screen size path to report the display's real size through
 * Display.getRealSize. The window manager comes from the current activity, or else from the
 * application context's system service named by serviceName, so this path works when no activity
 * is current.
 */
package fr.pcsoft.wdjava.ui.compat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.ui.activite.ActivityUtils;

public class JellyBeanMr1Compat extends JellyBeanCompat {
	/**
	 * Uniquement utilisé en interne dans la classe.
	 */
	private static final String serviceName = decrypt(toKeyChars(""));

	@Override
	public Point getScreenSize(boolean fiable) {
		// The non-reliable case goes unchanged to IceCreamSandwichCompat.
		if (fiable) {
			final Point size = new Point();
			Activity act = ActivityUtils.getCurrentActivity();
			WindowManager wm = null;
			if (null != act) {
				wm = act.getWindowManager();
			} else {
				Context ctx = WDApplicationManager.getInstance()
						.getContext();
				wm = (WindowManager) ctx.getSystemService(serviceName);
			}
			// If neither source yields a window manager, the point stays 0x0.
			if (null != wm) {
				Display display = wm.getDefaultDisplay();
				display.getRealSize(size);
			}
			return size;
		} else {
			return super.getScreenSize(fiable);
		}
	}

	// Décodage des chaînes
	private static String decrypt(char[] chars) {
		for (int i = 0, len = chars.length; len > i; i++) {
			// In-place XOR with keys 14, 100, 8, 2, 44 chosen by index modulo 5, then interned.
			chars[i] ^= (char) (0 == (i % 5) ? 14 : (1 == (i % 5) ? 100 : (2 == (i % 5) ? 8 : (3 == (i % 5) ? 2 : 44))));
		}
		return new String(chars).intern();
	}

	private static char[] toKeyChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= (char) 44;
		}
		return chars;
	}
}
