package fr.pcsoft.wdjava.ui.dessin.peintre;

/**
 * Surface sur laquelle on peut dessiner (page d'un document ...).
 */
public interface DrawingSurface
{
}
