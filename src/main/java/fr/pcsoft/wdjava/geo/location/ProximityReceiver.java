package fr.pcsoft.wdjava.geo.location;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDVoid;

class ProximityReceiver extends BroadcastReceiver {
    @SuppressWarnings("all")
	private static final String extraKey = decodeString(prepareKey(""));
    @SuppressWarnings("all")
    private static final String actionPrefix = decodeString(prepareKey(""));

	private PendingIntent proximityIntent = null;
	private WDCallback callback = null;
	private int receiverId = 0;
	
	final LocationService service;
	
	public ProximityReceiver(LocationService pService, Context pContext, WDCallback pCallback) {
		service = pService;
		receiverId = LocationService.sequence++;
		proximityIntent = PendingIntent.getBroadcast(pContext, 0, new Intent(buildActionName()).setPackage(pContext.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		callback = pCallback;
	}
	
	private final String buildActionName() {
		return actionPrefix + receiverId;
	}
	
	private IntentFilter buildIntentFilter() {
		return new IntentFilter(buildActionName());
	}

	// Intention que LocationManager diffuse pour l'alerte
	static PendingIntent getProximityIntent(ProximityReceiver receiver) {
		return receiver.proximityIntent;
	}

	// Filtre qui reçoit cette intention
	static IntentFilter getIntentFilter(ProximityReceiver receiver) {
		return receiver.buildIntentFilter();
	}
	
	void removeAlert(Context context, LocationManager manager) {
		if (proximityIntent != null) {
			if (manager != null) {
				manager.removeProximityAlert(proximityIntent);
			}
		}

		context.unregisterReceiver(this);
		
		if (service.proximityAlerts != null) {
			service.proximityAlerts.remove(this);
		}
	}

	public int getReceiverId() {
        return this.receiverId;
    }

    @Override
	public void onReceive(Context pContext, Intent pIntent) {
		if (callback != null) {
            boolean inside = pIntent.getExtras().getBoolean(extraKey);
            
            int argCount = callback.getParamCount();
            WDObjet[] args = new WDObjet[argCount];
            if (argCount>=1) {
                args[0] = WDCallback.fromBoolean(inside);
            }

            if (argCount >= 2) {
                args[1] = WDCallback.fromInt(receiverId);
            }
            
            // Un retour explicite à faux supprime l'alerte
            WDObjet res = callback.execute(args);
            if (res != null && !(res instanceof WDVoid) && res.getBoolean() == false) {
                removeAlert(pContext, service.locationManager);
            }
		}
	}

    /**
     * Déchiffre la chaîne par un XOR avec une clé de cinq valeurs.
     * @param pCodeChaine Chaîne à déchiffrer.
     * @return Résultat du déchiffrage.
     */
    private static String decodeString(final char[] pCodeChaine) {
        for (int i = 0, length = pCodeChaine.length; i < length; i++) {
            final int position = i % 5;
            pCodeChaine[i] = (char) (pCodeChaine[i] ^ (position == 0 ? 0x67 : position == 1 ? 0x24 : position == 2 ? 0x3C : position == 3 ? 0x05 : 0x2F));
        }
        return new String(pCodeChaine).intern();
    }

    /**
     * Convertit la chaîne chiffrée en tableau de caractères ; une chaîne de moins de deux
     * caractères voit son premier caractère modifié par XOR.
     * @param pChaineObscurcissement chaîne chiffrée.
     */
    private static char[] prepareKey(String pChaineObscurcissement) {
        // Conversion de la chaîne en tableau de caractères.
        final char[] cleChainePourChiffrage = pChaineObscurcissement.toCharArray();
        // Chaîne courte : XOR du premier caractère
        if (cleChainePourChiffrage.length == 1) {
            cleChainePourChiffrage[0] ^= 0x2f;
        }
        return cleChainePourChiffrage;
    }
}
