/*
 * Adds screen size reading and scroll checks on top of HoneycombCompat. When fiable is set, width
 * and height come from two no-argument Display methods named in the strings table and called by
 * reflection; otherwise Display.getSize is used. The scroll checks delegate to View and are final,
 * so deeper subclasses keep them.
 */
package fr.pcsoft.wdjava.ui.compat;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

import fr.pcsoft.wdjava.core.debug.DebugLogger;
import fr.pcsoft.wdjava.ui.activite.ActivityUtils;

import java.lang.reflect.Method;

public class IceCreamSandwichCompat extends HoneycombCompat {
	/**
	 * Uniquement utilisé en interne dans la classe.
	 */
	private static final String[] strings = { decrypt(toKeyChars("")), decrypt(toKeyChars("")),
			decrypt(toKeyChars("")) };

	@SuppressWarnings("deprecation")
	@Override
	public Point getScreenSize(boolean fiable) {
		// Stays 0x0 when no activity is current.
		final Point size = new Point();
		Activity act = ActivityUtils.getCurrentActivity();
		if (null != act) {
			Display display = act.getWindowManager().getDefaultDisplay();
			if (fiable) {
				try {
					Method method;
					method = Display.class
							.getMethod(IceCreamSandwichCompat.strings[0]);
					// The cast expects the reflected method to return an Integer; any other result
					// lands in the catch.
					size.x = (Integer) method.invoke(display);
					method = Display.class
							.getMethod(IceCreamSandwichCompat.strings[1]);
					size.y = (Integer) method.invoke(display);
				} catch (Exception e) {
					DebugLogger.log(IceCreamSandwichCompat.strings[2],
							e);
					// Any reflective failure is logged, and the metrics-based base size is
					// returned, discarding a width that may already be filled.
					return super.getScreenSize(fiable);
				}
			} else {
				display.getSize(size);
			}
		}
		return size;
	}

	@Override
	public final boolean canScrollHorizontally(View view, int direction) {
		return view.canScrollHorizontally(direction);
	}

	@Override
	public final boolean canScrollVertically(View view, int direction) {
		return view.canScrollVertically(direction);
	}

	// Décodage des chaînes
	private static String decrypt(char[] chars) {
		// Same in-place XOR scheme as ApiCompat, cycling the keys 17, 7, 66, 12, 122 by index
		// modulo 5.
		for (int i = 0, len = chars.length; len > i; i++) {
			chars[i] ^= (char) (0 == (i % 5) ? 17 : (1 == (i % 5) ? 7 : (2 == (i % 5) ? 66 : (3 == (i % 5) ? 12 : 122))));
		}
		return new String(chars).intern();
	}

	private static char[] toKeyChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= (char) 122;
		}
		return chars;
	}
}
