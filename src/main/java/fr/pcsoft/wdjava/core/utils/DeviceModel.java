package fr.pcsoft.wdjava.core.utils;

/**
 * Modèles d'appareils qui demandent un traitement particulier, avec leur nom (android.os.Build.MODEL).
 */
public enum DeviceModel
{
	NEXUS_5("Nexus 5");

	private final String m_nom;

	DeviceModel(String nom)
	{
		m_nom = nom;
	}

	/**
	 * Nom du modèle tel que l'appareil le donne.
	 */
	public String getNom()
	{
		return m_nom;
	}
}
