package fr.pcsoft.wdjava.device;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Appelle, dans le thread principal, la procédure de l'authentification avec son résultat et son message.
 */
final class FingerprintResultRunnable implements Runnable {
	private final WDCallback callback;
	private final int result;
	private final String message;

	FingerprintResultRunnable(FingerprintAuth auth, WDCallback callback, int result, String message) {
		this.callback = callback;
		this.result = result;
		this.message = message;
	}

	@Override
	public void run() {
		callback.execute(new WDObjet[] {new WDEntier4(result), new WDChaine(message)});
	}
}
