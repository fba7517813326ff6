package fr.pcsoft.wdjava.ws.model.types;

/**
 * Déclaration nommée d'un schéma (élément ou type) et le format de sa valeur.
 */
public interface Descriptor
{
	String getName();

	Value getValue();
}
