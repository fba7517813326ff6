package fr.pcsoft.wdjava.ws.model;

/**
 * Définition dont les références sont résolues une fois toute la description lue.
 */
public interface Deferred
{
	void resolve();
}
