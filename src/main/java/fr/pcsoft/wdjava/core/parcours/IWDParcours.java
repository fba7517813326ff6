package fr.pcsoft.wdjava.core.parcours;

/**
 * Parcours POUR TOUT : testParcours avance et dit s'il reste un élément.
 */
public interface IWDParcours
{
	boolean testParcours();

	void finParcours();
}
