package fr.pcsoft.wdjava.ui;

/**
 * Élément d'interface (champ, fenêtre) : marque les objets qu'un traitement peut désigner comme
 * son composant.
 */
public interface UIComponent
{
}
