/*
 * Reads a secure setting as an integer instead of a string and treats any nonzero value as
 * enabled.
 */
package fr.pcsoft.wdjava.ui.compat;

import android.provider.Settings;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.debug.DebugLogger;

public class SecureSettingsCompat extends JellyBeanMr1Compat {
	/**
	 * Uniquement utilisé en interne dans la classe.
	 */
	private static final String[] strings = { decrypt(toKeyChars("")),
			decrypt(toKeyChars("")) };
	
	

	@Override
	public boolean isSecureSettingEnabled() {
		// value starts at 0 because getInt reports a missing setting by exception, which is logged
		// and leads to false. For example, a stored 1 gives true, and a stored 0 or an absent
		// setting gives false.
		int value = 0;
		try {
			value = Settings.Secure.getInt(
					WDApplicationManager.getInstance().getContentResolver(), SecureSettingsCompat.strings[0]);
		} catch (Settings.SettingNotFoundException e) {
			DebugLogger.log(SecureSettingsCompat.strings[1], e);
		}
		return 0 != value ;
	}

	// Décodage des chaînes
	private static String decrypt(char[] chars) {
		for (int i = 0, len = chars.length; len > i; i++) {
			// In-place XOR with keys 31, 121, 114, 116, 8 chosen by index modulo 5, then interned.
			chars[i] ^= (char) (0 == (i % 5) ? 31 : (1 == (i % 5) ? 121 : (2 == (i % 5) ? 114 : (3 == (i % 5) ? 116 : 8))));
		}
		return new String(chars).intern();
	}

	private static char[] toKeyChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= (char) 8;
		}
		return chars;
	}
}
