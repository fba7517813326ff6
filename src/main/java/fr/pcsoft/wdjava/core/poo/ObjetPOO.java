package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Objet d'une classe (type WL 111) : il se copie avec getClone, se libère avec release et se
 * réinitialise avec razVariable.
 */
public abstract class ObjetPOO extends WDObjet
{
	@Override
	public int getTypeVar()
	{
		return 111;
	}

	/**
	 * Un objet n'a pas de valeur texte : il se présente par son type.
	 */
	@Override
	public String getString()
	{
		return getNomType();
	}
}
