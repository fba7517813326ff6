/*
 * Unchecked exception that keeps the rejected index for getIndex and puts it in its message.
 */
package fr.pcsoft.wdjava.core.utils;

/**
 * Indice hors des bornes d'une liste.
 */
public class InvalidIndexException extends RuntimeException
{
	private final int m_indice;

	public InvalidIndexException(int indice)
	{
		super("Indice " + indice + " invalide");
		m_indice = indice;
	}

	public int getIndex()
	{
		return m_indice;
	}
}
