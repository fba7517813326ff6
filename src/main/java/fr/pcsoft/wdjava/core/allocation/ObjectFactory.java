package fr.pcsoft.wdjava.core.allocation;

/**
 * Fabrique d'objets (une InstanceFactory).
 */
public interface ObjectFactory<T> extends InstanceFactory<T>
{
}
