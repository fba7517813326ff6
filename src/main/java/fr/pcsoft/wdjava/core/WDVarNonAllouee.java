package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.erreur.WDException;

/**
 * Valeur d'une variable dont la déclaration n'a pas encore été exécutée.
 */
public class WDVarNonAllouee extends WDObjet
{
	public static final WDVarNonAllouee ref = new WDVarNonAllouee();

	private WDVarNonAllouee()
	{
	}

	@Override
	public boolean isAlloue()
	{
		return false;
	}

	@Override
	public String getString()
	{
		throw new WDException("Variable non allouée");
	}
}
