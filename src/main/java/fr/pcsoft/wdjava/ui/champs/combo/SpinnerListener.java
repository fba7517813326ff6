package fr.pcsoft.wdjava.ui.champs.combo;

/**
 * Écoute la liste déroulante d'une combo : appui, puis retour du focus à la fenêtre quand la liste se ferme.
 */
interface SpinnerListener
{
	void onPress(ComboSpinner spinner);

	void onFocusGained(ComboSpinner spinner);
}
