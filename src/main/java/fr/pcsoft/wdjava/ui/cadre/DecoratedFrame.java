package fr.pcsoft.wdjava.ui.cadre;

/**
 * Cadre décoré par une image en 9 parties : son image porte déjà la flèche d'une combo.
 */
public class DecoratedFrame extends WDCadre
{
	DecoratedFrame(int couleurFond)
	{
		super(-1, couleurFond, 0, 0);
	}
}
