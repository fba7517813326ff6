/*
 * Schedules a one-shot wakeup alarm, set five minutes after the task runs, that broadcasts to the
 * AltBeacon startup receiver. No alarm is set while the application is terminating. The task keeps
 * the detection service that created it and gets the AlarmManager from that service. The pending
 * broadcast itself is built from the application context.
 */
package fr.pcsoft.wdjava.beacon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.application.WDTask;

import org.altbeacon.beacon.startup.StartupBroadcastReceiver;

class BeaconAlarmTask extends WDTask {

	/**
	 * Detection service used only to look up the alarm system service.
	 */
	final WDBeaconManager.BeaconDetectionService	service;

	BeaconAlarmTask(WDBeaconManager.BeaconDetectionService beaconDetectionService) {
		this.service = beaconDetectionService;
	}

	// Prepares an obfuscated string constant for decoding.
	private static char[] toXorChars(String chString) {
		char[] chTab = chString.toCharArray();
		if ((chTab.length == 1)) {
			chTab[0] = (char) (chTab[0] ^ 0x5d);
		}
		return chTab;
	}

	// Decodes an obfuscated string constant with a rotating XOR key.
	private static String xorDecode(char[] chTab) {
		int nXorChar;
		int len = chTab.length;
		for (int i = 0; len > i; i++) {
			switch (i % 5) {
				case 0 :
					nXorChar = 76;
					break;
				case 1 :
					nXorChar = 19;
					break;
				case 2 :
					nXorChar = 44;
					break;
				case 3 :
					nXorChar = 58;
					break;
				default :
					nXorChar = 93;
					break;
			}
			chTab[i] = (char) (chTab[i] ^ nXorChar & 0xFFFF);
		}
		return new String(chTab).intern();

	}

	private static final String	SERVICE_NAME	= xorDecode(toXorChars(""));

	@Override
	public void execute() {
		// No alarm is set while the application manager reports termination, so a closing
		// application schedules no later broadcast.
		if (!WDApplicationManager.getInstance().isTerminating()) {
			// On prépare une intention pour redémarrer le beacon
			final Context context = WDApplicationManager
					.getInstance().getContext();

			final AlarmManager am = (AlarmManager) service
					.getSystemService(BeaconAlarmTask.SERVICE_NAME);

			final Intent startIntent = new Intent(
					context, StartupBroadcastReceiver.class);
			// Request code 0 with FLAG_UPDATE_CURRENT makes repeated runs reuse the same
			// PendingIntent, so AlarmManager.set replaces the pending alarm instead of adding
			// another; newer Android API levels require an explicit mutability flag such as
			// FLAG_IMMUTABLE.
			final PendingIntent intent = PendingIntent.getBroadcast(
					context, 0, startIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			// ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the
			// device; 300000 ms is 5 minutes, and set() lets the system batch delivery, so the
			// time is not exact.
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime() + 300000l, intent);
		}
	}

}
