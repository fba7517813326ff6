package fr.pcsoft.wdjava.ui.champs.fenetre;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Base des fenêtres : une valeur du runtime qui est une Window.
 */
public abstract class FenetreBase extends WDObjet implements Window
{
}
