/*
 * Answers checkActivityState by calling a public no-argument method, named by methodName, on the
 * activity's runtime class and returning its boolean result.
 */
package fr.pcsoft.wdjava.ui.compat;

import android.app.Activity;

import java.lang.reflect.Method;

public class NougatCompat extends LollipopCompat {
	/**
	 * Uniquement utilisé en interne dans la classe.
	 */
	private static final String methodName = decrypt(toKeyChars(""));
	
	
	

	@Override
	public boolean checkActivityState(Activity activity) {
		try {
			final Class<?> clazz = activity.getClass();
			final Method method = clazz
					.getMethod(methodName);
			return (Boolean) method.invoke(activity);
		} catch (Exception e) {
			// Any failure counts as false, matching the base class answer; this includes a missing
			// method, a null result that fails to unbox, or a non-Boolean result.
			return false;
		}
	}

	// Décodage des chaînes
	private static String decrypt(char[] chars) {
		// In-place XOR with keys 2, 61, 32, 85, 34 chosen by index modulo 5, then interned.
		for (int i = 0, len = chars.length; len > i; i++) {
			chars[i] ^= (char) (0 == (i % 5) ? 2 : (1 == (i % 5) ? 61 : (2 == (i % 5) ? 32 : (3 == (i % 5) ? 85 : 34))));
		}
		return new String(chars).intern();
	}

	private static char[] toKeyChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= (char) 34;
		}
		return chars;
	}
	
	
}
