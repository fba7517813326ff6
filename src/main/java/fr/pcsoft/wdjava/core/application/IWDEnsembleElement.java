package fr.pcsoft.wdjava.core.application;

/**
 * Ensemble auquel appartient un élément (le projet pour ses fenêtres et collections).
 */
public interface IWDEnsembleElement
{
}
