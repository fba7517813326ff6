package fr.pcsoft.wdjava.core.allocation;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDDateHeure;

/**
 * Fabrique d'objets (une InstanceFactory).
 */
public interface Allocator<T> extends InstanceFactory<T>
{
	/**
	 * Nouvelle valeur d'un type WL, de valeur initiale donnée (26 : date-heure, initialisée par son texte).
	 */
	static WDObjet allocate(int typeWL, Object valeur)
	{
		if (typeWL != 26)
		{
			throw new WDException("Type WL " + typeWL + " non alloué");
		}
		return new WDDateHeure(String.valueOf(valeur));
	}
}
