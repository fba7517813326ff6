package fr.pcsoft.wdjava.core.utils;

import java.io.IOException;
import java.io.Writer;

/**
 * Écriture qui plie les lignes trop longues : passé la longueur maximale, la ligne continue après un saut de ligne
 * CRLF et une espace.
 */
public class FoldingWriter extends Writer
{
	private final Writer m_sortie;
	private final int m_longueurMax;
	private int m_longueur = 0;

	public FoldingWriter(Writer sortie, int longueurMax)
	{
		m_sortie = sortie;
		m_longueurMax = longueurMax;
	}

	@Override
	public void write(char[] caracteres, int debut, int nombre) throws IOException
	{
		for (int i = debut; i < debut + nombre; i++)
		{
			char c = caracteres[i];
			if (c == '\n' || c == '\r')
			{
				m_longueur = 0;
			}
			else
			{
				if (m_longueur >= m_longueurMax)
				{
					m_sortie.write("\r\n ");
					m_longueur = 1;
				}
				m_longueur++;
			}
			m_sortie.write(c);
		}
	}

	@Override
	public void flush() throws IOException
	{
		m_sortie.flush();
	}

	@Override
	public void close() throws IOException
	{
		m_sortie.close();
	}
}
