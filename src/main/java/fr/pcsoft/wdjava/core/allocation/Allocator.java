package fr.pcsoft.wdjava.core.allocation;

/**
 * Fabrique d'objets (une InstanceFactory).
 */
public interface Allocator<T> extends InstanceFactory<T>
{
}
