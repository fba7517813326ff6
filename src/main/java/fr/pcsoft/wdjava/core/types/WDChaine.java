/*
 * Text value that never holds null: a null given to the constructor becomes "", and assignment
 * takes the source's getString.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Chaîne.
 */
public class WDChaine extends WDObjet
{
	private String m_valeur;

	public WDChaine()
	{
		this("");
	}

	public WDChaine(String valeur)
	{
		m_valeur = valeur == null ? "" : valeur;
	}

	@Override
	public String getString()
	{
		return m_valeur;
	}

	@Override
	public int getTypeVar()
	{
		return 16;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		m_valeur = valeur.getString();
	}
}
