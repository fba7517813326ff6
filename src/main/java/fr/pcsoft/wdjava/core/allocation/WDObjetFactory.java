/*
 * Wraps Java int and boolean values as runtime objects: fromInt builds a WDEntier4, fromBoolean a
 * WDBooleen, with a new instance on each call.
 */
package fr.pcsoft.wdjava.core.allocation;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Valeurs du runtime à partir de valeurs Java.
 */
public final class WDObjetFactory
{
	private WDObjetFactory()
	{
	}

	public static WDObjet fromInt(int valeur)
	{
		return new WDEntier4(valeur);
	}

	public static WDObjet fromBoolean(boolean valeur)
	{
		return new WDBooleen(valeur);
	}
}
