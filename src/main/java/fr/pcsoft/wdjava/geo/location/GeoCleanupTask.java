package fr.pcsoft.wdjava.geo.location;

import fr.pcsoft.wdjava.core.application.WDTask;
import fr.pcsoft.wdjava.core.debug.DebugLogger;
import fr.pcsoft.wdjava.geo.WDGeoException;

/**
 * Tâche de réinitialisation du service de localisation, s'il existe.
 */
final class GeoCleanupTask extends WDTask {
	/**
	 * Tag utilisé pour la remontée d'information dans le log.
	 */
	private static final String logTag = decodeString(prepareKey(""));
	
	@Override
	public void execute() {
		try {
			if (LocationService.instance != null) {
				LocationService.instance.reset();
			}
			
		} catch (WDGeoException e) {
			DebugLogger.log(logTag, e);
		}
	}

	/**
	 * Déchiffre la chaîne par un XOR avec une clé de cinq valeurs.
	 * @param pCodeChaine Chaîne à déchiffrer.
	 * @return Résultat du déchiffrage.
	 */
	@SuppressWarnings("all")
	private static String decodeString(final char[] pCodeChaine) {
		for (int i = 0, length=pCodeChaine.length; i<length; i++) {
			final int position = i % 5;
			pCodeChaine[i] = (char)(pCodeChaine[i] ^ (position == 0 ? 0x7F : position == 1 ? 0x4C : position == 2 ? 0x77 : position == 3 ? 0x67 : 0x61));			
		}
		
		return new String(pCodeChaine).intern();
	}
	
	/**
	 * Convertit la chaîne chiffrée en tableau de caractères ; une chaîne de moins de deux
	 * caractères voit son premier caractère modifié par XOR.
	 * @param pChaineObscurcissement chaîne chiffrée.
	 */
	@SuppressWarnings("all")
	private static char[] prepareKey(String pChaineObscurcissement) {
		// Conversion de la chaîne en tableau de caractères.
		final char[] cleChainePourChiffrage = pChaineObscurcissement.toCharArray();
		// Chaîne courte : XOR du premier caractère
		if (cleChainePourChiffrage.length == 1) {
			cleChainePourChiffrage[0] ^= 0x61; 
		}
		return cleChainePourChiffrage;
	}
}
