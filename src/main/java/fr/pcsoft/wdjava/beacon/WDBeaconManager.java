package fr.pcsoft.wdjava.beacon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

/**
 * Gestion des beacons : le service de détection, la connexion à ce service et les régions surveillées.
 */
public final class WDBeaconManager {

	/**
	 * Service de détection une fois connecté, null sinon.
	 */
	static BeaconDetectionService detectionService = null;

	/**
	 * Connexion au service en cours, null sinon.
	 */
	static BeaconServiceConnection connectionTask = null;

	/**
	 * Régions surveillées par identifiant unique (null tant qu'il n'y en a pas) ; sert aussi de verrou.
	 */
	static Map<String, BeaconRegion> regions = null;

	private WDBeaconManager() {
	}

	/**
	 * Service de détection : il transmet les entrées et sorties de région aux procédures des régions.
	 */
	public static class BeaconDetectionService extends Service {

		private final ServiceBinder binder = new ServiceBinder(this);

		@Override
		public IBinder onBind(Intent intent) {
			return binder;
		}

		/**
		 * Notifie l'entrée (1) ou la sortie (0) de la région à sa procédure.
		 */
		void onRegionEvent(BeaconRegion region, int event) {
			try {
				if (event == 1) {
					region.notifyEnter();
				} else {
					region.notifyExit();
				}
			} catch (MissingCallbackException e) {
				// Région sans procédure : rien à notifier
			}
		}
	}
}
