package fr.pcsoft.wdjava.core.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Lecture de lignes dépliées : une ligne qui commence par une espace ou une tabulation continue la précédente (ce
 * premier caractère est retiré).
 */
public class LineReader
{
	private final BufferedReader m_lecteur;
	private String m_suivante = null;
	private int m_numeroSuivante = 0;
	private int m_numero = 0;

	public LineReader(Reader lecteur)
	{
		m_lecteur = new BufferedReader(lecteur);
	}

	/**
	 * Ligne dépliée suivante, null à la fin du flux.
	 */
	public String nextLine() throws IOException
	{
		if (m_numeroSuivante == 0)
		{
			m_suivante = lire();
		}
		if (m_suivante == null)
		{
			return null;
		}
		StringBuilder ligne = new StringBuilder(m_suivante);
		m_numero = m_numeroSuivante;
		while ((m_suivante = lire()) != null && !m_suivante.isEmpty()
			&& (m_suivante.charAt(0) == ' ' || m_suivante.charAt(0) == '\t'))
		{
			ligne.append(m_suivante, 1, m_suivante.length());
		}
		return ligne.toString();
	}

	private String lire() throws IOException
	{
		String ligne = m_lecteur.readLine();
		m_numeroSuivante++;
		return ligne;
	}

	/**
	 * Numéro (à partir de 1) de la première ligne physique de la dernière ligne lue.
	 */
	public int getLineNumber()
	{
		return m_numero;
	}
}
