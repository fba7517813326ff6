package fr.pcsoft.wdjava.toast;

import fr.pcsoft.wdjava.thread.ThreadUtils;

/**
 * ToastAffiche : un message bref affiché par le système, dans le thread principal.
 */
public final class WDToast {

	private WDToast() {
	}

	/**
	 * Affiche un toast.
	 * @param pMessage le texte (éventuellement balisé).
	 * @param pDuree 1 pour une durée longue, sinon courte.
	 * @param pAlignVertical 0 haut, 1 centre, 2 bas.
	 * @param pAlignHorizontal 0 gauche, 1 centre, 2 droite.
	 */
	public static void toastAffiche(final String pMessage, final int pDuree, final int pAlignVertical,
			final int pAlignHorizontal) {
		ThreadUtils.getMainHandler().post(new ToastRunnable(pMessage, pDuree, pAlignVertical, pAlignHorizontal));
	}
}
