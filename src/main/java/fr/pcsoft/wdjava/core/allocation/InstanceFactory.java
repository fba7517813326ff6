package fr.pcsoft.wdjava.core.allocation;

/**
 * Fabrique d'objets d'un type.
 */
public interface InstanceFactory<T>
{
	/**
	 * Nouvel objet.
	 */
	T create();
}
