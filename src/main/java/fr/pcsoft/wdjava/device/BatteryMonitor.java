/*
 * Decides whether the application's standby mode is on by checking whether external power is
 * connected. configure stores two allow-flags chosen by bit mask and applies the matching one
 * through setStandby. It registers BatteryReceiver only while the two flags differ, because only
 * then does a power change alter the result; the receiver then calls setStandby again. Level and
 * charging queries read the sticky intent returned when registerReceiver is called with a null
 * receiver. The static receiver field holds the single registration and is cleared on unregister.
 */
package fr.pcsoft.wdjava.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.utils.DeviceUtils;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.ui.champs.fenetre.FenetreBase;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.util.Iterator;

public class BatteryMonitor {
	/**
	 * The AC plug constant is also the default plug value read in isPowerConnected when the extra
	 * is missing.
	 */
	private final static int STATUS_PLUG_WIRED    = BatteryManager.BATTERY_PLUGGED_AC;
	private final static int STATUS_PLUG_USB      = BatteryManager.BATTERY_PLUGGED_USB;
	/**
	 * Bit masks tested in configure; a feature value may combine them, e.g. FLAG_WAKE|FLAG_SCREEN
	 * = 6 updates both allow-flags at once.
	 */
	public static final int FLAG_WAKE    = 1 << 1;
	public static final int FLAG_SCREEN  = 1 << 2;
	public static final int STATUS_CHARGING = 1;
	public static final int STATUS_LEVEL = 3;

	// Energy management
	static boolean		  powerSaveAllowed  = true;
	/**
	 * powerSaveAllowed is the standby value applied while power is connected, screenSaveAllowed
	 * the one applied otherwise; BatteryReceiver reads both directly.
	 */
	static boolean		  screenSaveAllowed = true;
	/**
	 * Non-null exactly while registered by registerReceiver, so it also acts as the "already
	 * registered" marker.
	 */
	private static BroadcastReceiver receiver		= null;

	/**
	 * Decoded once at class load; the indices serve as intent action and extra keys throughout the
	 * class.
	 */
	private final static	 String[] encodedStrings;
	static {
		encodedStrings = new String[] {
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
		};
	}
	/**
	 * Rounds the percentage up, e.g. level 1, scale 3 gives 33.33 and then 34, and level 37, scale
	 * 50 gives 74.
	 */
	public final static int getBatteryLevel() throws DeviceException {
		Intent batteryStatus =
				WDApplicationManager.getInstance().getContext()
						.registerReceiver(null,new IntentFilter(encodedStrings[1]));
		int level = batteryStatus.getIntExtra(encodedStrings[5],-1);
		int scale = batteryStatus.getIntExtra(encodedStrings[4],-1);
		// A missing extra reads as -1, and a zero scale would divide by zero, so both cases throw
		// instead.
		if(level>=0 && scale>0) {
			return (int)Math.ceil((float)level / (float)scale * 100f);
		} else {
			throw new DeviceException("");
		}
	}

	/**
	 * Does nothing when mode already matches the application state; otherwise every window gets
	 * the new mode before the application flag does, and each window must be a WDFenetre or the
	 * cast throws.
	 */
	static final void setStandby(final boolean mode) {
		WDApplicationManager app = WDApplicationManager.getInstance();
		if(mode!=app.isVeilleActive()) {
			for(Iterator<FenetreBase> iter = app.getWindows(); iter
					.hasNext();) {
				((WDFenetre)iter.next()).setVeilleActive(mode);
			}
			app.setVeilleActive(mode);
		}
	}

	/**
	 * The null check keeps the single receiver from being registered twice; one instance listens
	 * for both actions.
	 */
	private final static void registerReceiver(final Context appliContext) {
		if(receiver==null) {
			receiver = new BatteryReceiver();
			appliContext.registerReceiver(receiver,new IntentFilter(encodedStrings[2]));
			appliContext.registerReceiver(receiver,new IntentFilter(encodedStrings[3]));
		}
	}

	/**
	 * Example: configure(false, FLAG_WAKE) with screenSaveAllowed still true leaves the flags
	 * unequal, so the receiver is registered and later power changes switch standby.
	 */
	public final static void configure(final boolean flag,final int feature) {
		if((feature & FLAG_WAKE)>0) {
			powerSaveAllowed = flag;
		}
		if((feature & FLAG_SCREEN)>0) {
			screenSaveAllowed = flag;
		}
		Context appliContext = WDApplicationManager.getInstance().getContext();
		// The value applied now depends on the current power state, so standby is correct even
		// before any broadcast arrives.
		setStandby(isPowerConnected(appliContext) ? powerSaveAllowed
				: screenSaveAllowed);
		// The receiver is only needed when the setting depends on the power state
		if(powerSaveAllowed!=screenSaveAllowed) {
			registerReceiver(appliContext);
		} else {
			unregisterReceiver(appliContext);
		}
	}

	/**
	 * Returns false when the status extra is absent, because -1 never equals
	 * BATTERY_STATUS_CHARGING.
	 */
	public final static boolean isCharging() {
		return WDApplicationManager.getInstance().getContext()
					.registerReceiver(null,new IntentFilter(encodedStrings[1]))
					.getIntExtra(encodedStrings[0],-1)==BatteryManager.BATTERY_STATUS_CHARGING;
	}

	/**
	 * On Marshmallow and later, BatteryManager answers directly, and a missing service gives
	 * false; older versions inspect the status extra of the sticky intent.
	 */
	public static boolean isPowerConnected(Context appliContext) {
		if(DeviceUtils.isApiLevelAtLeast(AndroidVersion.MARSHMALLOW)) {
			BatteryManager manager = appliContext.getSystemService(BatteryManager.class);
			return (manager!=null) && manager.isCharging();
		} else {
			Intent intent = appliContext.registerReceiver(null,new IntentFilter(encodedStrings[1]));
			int status = intent.getIntExtra(encodedStrings[0],-1);
			if(status==BatteryManager.BATTERY_STATUS_CHARGING) {
				int plug = intent.getIntExtra(encodedStrings[0],STATUS_PLUG_WIRED);
				// Returns true unless the plug value is 3 or 4; a missing extra falls back to
				// STATUS_PLUG_WIRED and so yields true.
				return plug!=3 && plug!=4;
			} else if(status==1) {
				return true;
			}
		}
		// Reached for any other status, including a missing extra (-1).
		return false;
	}

	/**
	 * Clearing the field lets a later registerReceiver call register a new instance.
	 */
	private final static void unregisterReceiver(Context appliContext) {
		if(receiver!=null) {
			appliContext.unregisterReceiver(receiver);
			receiver = null;
		}
	}
	/**
	 * XORs each char in place with one of five keys selected by index mod 5, then interns the
	 * result so equal strings share one instance.
	 */
	private static String decode(final char[] enc) {
		final int m = 5, s = enc.length;
		for (int i = 0; s > i; i++) {
			final char c = enc[i];
			switch (i % m) {
				case 0:
					enc[i] = (char) (c ^ 80);
					break;
				case 1:
					enc[i] = (char) (c ^ 65);
					break;
				case 2:
					enc[i] = (char) (c ^ 34);
					break;
				case 3:
					enc[i] = (char) (c ^ 49);
					break;
				default:
					enc[i] = (char) (c ^ 110);
					break;
			}
		}
		return new String(enc).intern();
	}
	/**
	 * A one-char input has its only char XORed with 110 ahead of decode.
	 */
	private static char[] toChars(String t) {
		final char[] cbuf = t.toCharArray();
		if (cbuf.length == 1) {
			cbuf[0] ^= 110;
		}
		return cbuf;
	}
}
