package fr.pcsoft.wdjava.ui.champs.fenetre;

/**
 * Une fenêtre, vue par le code qui doit savoir si elle est encore ouverte.
 */
public interface Window
{
	/**
	 * Vrai tant que la fenêtre est ouverte.
	 */
	boolean estOuverte();
}
