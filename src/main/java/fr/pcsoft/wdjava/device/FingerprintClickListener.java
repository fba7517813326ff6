package fr.pcsoft.wdjava.device;

import android.content.DialogInterface;

/**
 * Boutons de la fenêtre d'authentification (annuler, et le bouton affiché après le premier échec) :
 * la procédure reçoit une erreur et l'écoute s'arrête.
 */
final class FingerprintClickListener implements DialogInterface.OnClickListener {
	private final FingerprintAuth auth;

	FingerprintClickListener(FingerprintAuth auth) {
		this.auth = auth;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Le résultat est posté avant cancel(), qui oublie la procédure
		auth.postResult(FingerprintAuth.RESULT_ERROR, "");
		auth.cancel();
	}
}
