/*
 * One-shot broadcast receiver that passes a region event to the detection service. It reads a
 * region key and an event code from the intent extras. It looks the region up in
 * WDBeaconManager.regions while holding that map's lock, then calls onRegionEvent. It unregisters
 * itself after every broadcast, whatever the outcome.
 */
package fr.pcsoft.wdjava.beacon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.pcsoft.wdjava.core.utils.StringHelper;

class DetectionReceiver extends BroadcastReceiver {
	/**
	 * Extra names: index 0 is the region key, index 1 the event code.
	 */
	private static final String[]	EXTRA_KEYS	= {
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), };

	// Prepares an obfuscated string constant for decoding.
	private static char[] toXorChars(String chString) {
		char[] chTab = chString.toCharArray();
		if ((chTab.length == 1)) {
			chTab[0] = (char) (chTab[0] ^ 0x4b);
		}
		return chTab;
	}

	// Decodes an obfuscated string constant with a rotating XOR key.
	private static String xorDecode(char[] chTab) {
		int nXorChar;
		int len = chTab.length;
		for (int i = 0; len > i; i++) {
			switch (i % 5) {
			case 0:
				nXorChar = 100;
				break;
			case 1:
				nXorChar = 96;
				break;
			case 2:
				nXorChar = 8;
				break;
			case 3:
				nXorChar = 35;
				break;
			default:
				nXorChar = 75;
				break;
			}
			chTab[i] = (char) (chTab[i] ^ nXorChar & 0xFFFF);
		}
		return new String(chTab).intern();

	}

	final WDBeaconManager.BeaconDetectionService	service;

	DetectionReceiver(WDBeaconManager.BeaconDetectionService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String szKey = intent.getStringExtra(EXTRA_KEYS[0]);
			// -1 marks a missing event code; negative codes are then ignored.
			int nEvent = intent.getIntExtra(EXTRA_KEYS[1], -1);
			if (false == StringHelper.isEmpty(szKey)
					&& WDBeaconManager.regions != null) {
				BeaconRegion region = null;
				// The map lock is held during onRegionEvent too, so other code that locks the map
				// waits until the event is handled.
				synchronized (WDBeaconManager.regions) {
					region = WDBeaconManager.regions
							.get(szKey);
					if (null != region && nEvent >= 0) {
						this.service.onRegionEvent(region, nEvent);
					}
				}
			}
		} finally {
			// Done in finally so the receiver is removed even if the lookup or the callback
			// throws; it therefore handles at most one broadcast.
			context.unregisterReceiver(this);
		}
	}
}
