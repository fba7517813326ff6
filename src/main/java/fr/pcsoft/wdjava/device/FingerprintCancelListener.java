package fr.pcsoft.wdjava.device;

import android.content.DialogInterface;

/**
 * Fenêtre d'authentification fermée par l'utilisateur : la procédure reçoit une erreur et l'écoute s'arrête.
 */
final class FingerprintCancelListener implements DialogInterface.OnCancelListener {
	private final FingerprintAuth auth;

	FingerprintCancelListener(FingerprintAuth auth) {
		this.auth = auth;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Le résultat est posté avant cancel(), qui oublie la procédure
		auth.postResult(FingerprintAuth.RESULT_ERROR, "");
		auth.cancel();
	}
}
