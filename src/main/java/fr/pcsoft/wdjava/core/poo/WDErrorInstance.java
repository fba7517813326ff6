package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Instance rendue à la place d'un résultat quand l'opération a échoué : l'objet (vide) et l'erreur.
 */
public class WDErrorInstance extends WDInstance
{
	private final Throwable m_erreur;

	public WDErrorInstance(WDObjet objet, Throwable erreur)
	{
		super(objet);
		m_erreur = erreur;
	}

	/**
	 * Erreur de l'opération.
	 */
	public Throwable getErreur()
	{
		return m_erreur;
	}
}
