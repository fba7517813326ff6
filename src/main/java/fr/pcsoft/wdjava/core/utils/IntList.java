/*
 * Growable list of ints: add appends and doubles the backing array when it is full, and get reads
 * by zero-based position within the stored count.
 */
package fr.pcsoft.wdjava.core.utils;

import java.util.Arrays;

/**
 * Liste d'entiers qui s'agrandit au besoin.
 */
public class IntList
{
	private int[] m_valeurs;
	private int m_taille;

	public IntList(int capacite)
	{
		// At least 1, so doubling in add never produces an empty array.
		m_valeurs = new int[Math.max(capacite, 1)];
	}

	public void add(int valeur)
	{
		if (m_taille == m_valeurs.length)
		{
			m_valeurs = Arrays.copyOf(m_valeurs, m_taille * 2);
		}
		m_valeurs[m_taille++] = valeur;
	}

	public int size()
	{
		return m_taille;
	}

	public int get(int indice)
	{
		if (indice < 0 || indice >= m_taille)
		{
			throw new IndexOutOfBoundsException(indice + " / " + m_taille);
		}
		return m_valeurs[indice];
	}
}
