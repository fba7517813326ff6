package fr.pcsoft.wdjava.splash;

/**
 * Version d'essai expirée ou bannière d'essai absente ou altérée : l'exécution s'arrête.
 */
public class TrialException extends RuntimeException {

	public TrialException() {
		super();
	}
}
