/*
 * Holds a connection's name, port, host, user, password and database; name and port are fixed at
 * construction, and the other four start empty and are set afterwards.
 */
package fr.pcsoft.wdjava.database.hf;

/**
 * Description d'une connexion à une base : serveur, port, utilisateur, mot de passe et base.
 */
public class WDHF_Connexion
{
	private final String m_nom;
	private final int m_port;
	private String m_serveur = "";
	private String m_utilisateur = "";
	private String m_motDePasse = "";
	private String m_base = "";

	public WDHF_Connexion(String nom, int port)
	{
		// A null name becomes empty, so getNom never returns null.
		m_nom = nom == null ? "" : nom;
		m_port = port;
	}

	public String getNom()
	{
		return m_nom;
	}

	public void setHost(String serveur)
	{
		m_serveur = serveur;
	}

	public void setUser(String utilisateur)
	{
		m_utilisateur = utilisateur;
	}

	public void setPassword(String motDePasse)
	{
		m_motDePasse = motDePasse;
	}

	public void setDatabase(String base)
	{
		m_base = base;
	}
}
