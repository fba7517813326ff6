package fr.pcsoft.wdjava.ws.model.schema;

/**
 * Groupe d'éléments d'un type complexe.
 */
public interface BindingOperation
{
	void addElement(InputValue element);
}
