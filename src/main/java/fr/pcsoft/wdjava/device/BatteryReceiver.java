/*
 * Reacts to the two power-related actions BatteryMonitor registers it for by recomputing standby
 * from the current power state and BatteryMonitor's two allow-flags; any other action is ignored.
 */
package fr.pcsoft.wdjava.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
	private static final String[]	encodedStrings;
	static {
		encodedStrings = new String[] {
			decode(toChars("")),
			decode(toChars("")),
		};
	}

	@Override
	public void onReceive(Context context,Intent intent) {
		// Actions are compared by reference against the interned decoded constants.
		if(intent.getAction()==encodedStrings[1] || intent.getAction()==encodedStrings[0]) {
			BatteryMonitor.setStandby((BatteryMonitor.isPowerConnected(context)) ? BatteryMonitor.powerSaveAllowed
					: BatteryMonitor.screenSaveAllowed);
		}
	}
	/**
	 * Same position-keyed XOR scheme as BatteryMonitor.decode, with this class's own five keys;
	 * the result is interned.
	 */
	private static String decode(final char[] enc) {
		final int m = 5, s = enc.length;
		for (int i = 0; s > i; i++) {
			final char c = enc[i];
			switch (i % m) {
				case 0:
					enc[i] = (char) (c ^ 49);
					break;
				case 1:
					enc[i] = (char) (c ^ 94);
					break;
				case 2:
					enc[i] = (char) (c ^ 64);
					break;
				case 3:
					enc[i] = (char) (c ^ 79);
					break;
				default:
					enc[i] = (char) (c ^ 82);
					break;
			}
		}
		return new String(enc).intern();
	}
	private static char[] toChars(String t) {
		final char[] cbuf = t.toCharArray();
		if (cbuf.length == 1) {
			cbuf[0] ^= 82;
		}
		return cbuf;
	}
}
