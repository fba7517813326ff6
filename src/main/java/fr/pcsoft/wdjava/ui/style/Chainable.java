package fr.pcsoft.wdjava.ui.style;

/**
 * Élément d'une chaîne, qui se vide avec ses suivants.
 */
interface Chainable
{
	void clear();
}
