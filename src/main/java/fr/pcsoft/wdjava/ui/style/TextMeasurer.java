package fr.pcsoft.wdjava.ui.style;

/**
 * Reçoit les morceaux de texte d'une ligne.
 */
interface TextMeasurer
{
	void addText(String texte);
}
