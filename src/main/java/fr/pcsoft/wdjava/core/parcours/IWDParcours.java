package fr.pcsoft.wdjava.core.parcours;

/**
 * Parcours POUR TOUT : testParcours avance et dit s'il reste un élément.
 */
public interface IWDParcours
{
	boolean testParcours();

	/**
	 * Fin du parcours : libère ce qu'il tient.
	 */
	void release();

	/**
	 * Reprend le parcours au début.
	 */
	void reset();

	/**
	 * Rang de l'élément en cours.
	 */
	int getIndex();

	/**
	 * Fin du parcours (même rôle que release).
	 */
	default void finParcours()
	{
		release();
	}
}
