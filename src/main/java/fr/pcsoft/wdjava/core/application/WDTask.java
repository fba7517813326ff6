package fr.pcsoft.wdjava.core.application;

/**
 * Tâche confiée au gestionnaire de l'application (WDApplicationManager.addListener), exécutée quand
 * l'application se ferme.
 */
public abstract class WDTask
{
	public abstract void execute();
}
