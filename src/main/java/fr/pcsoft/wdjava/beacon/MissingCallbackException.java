package fr.pcsoft.wdjava.beacon;

/**
 * Levée quand une région doit notifier un événement alors qu'aucune procédure ne lui est associée.
 */
public class MissingCallbackException extends Exception {

	public MissingCallbackException() {
		super();
	}
}
