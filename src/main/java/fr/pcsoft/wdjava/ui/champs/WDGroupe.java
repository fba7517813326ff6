package fr.pcsoft.wdjava.ui.champs;

/**
 * Groupe de champs d'une fenêtre.
 */
public class WDGroupe
{
	private String m_nom = "";

	public WDGroupe()
	{
	}

	public void init(String nom)
	{
		m_nom = nom;
	}

	public String getNom()
	{
		return m_nom;
	}
}
