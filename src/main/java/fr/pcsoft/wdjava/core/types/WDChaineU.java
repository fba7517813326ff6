package fr.pcsoft.wdjava.core.types;

/**
 * Chaîne Unicode (une WDChaine).
 */
public class WDChaineU extends WDChaine
{
	public WDChaineU()
	{
		super();
	}

	public WDChaineU(String valeur)
	{
		super(valeur);
	}
}
