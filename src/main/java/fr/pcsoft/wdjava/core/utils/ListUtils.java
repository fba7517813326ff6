/*
 * Sorts an inclusive index range of a list in place by WDObjet.comparer, with the arguments
 * swapped for descending order.
 */
package fr.pcsoft.wdjava.core.utils;

import java.util.Collections;
import java.util.List;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Tris des éléments d'une liste entre deux indices (à partir de 0, inclus).
 */
public final class ListUtils
{
	private ListUtils()
	{
	}

	public static <T extends WDObjet> void sortAscending(List<T> liste, int debut, int fin)
	{
		plage(liste, debut, fin).sort((a, b) -> a.comparer(b));
	}

	public static <T extends WDObjet> void sortDescending(List<T> liste, int debut, int fin)
	{
		plage(liste, debut, fin).sort((a, b) -> b.comparer(a));
	}

	private static <T> List<T> plage(List<T> liste, int debut, int fin)
	{
		// A null list counts as empty, so every start index is rejected.
		int nb = liste == null ? 0 : liste.size();
		if (debut < 0 || debut >= nb)
		{
			throw new InvalidIndexException(debut);
		}
		// Example: with size 5, debut 1 and fin 4 pass, while fin 0 or fin 5 throws.
		if (fin < debut || fin >= nb)
		{
			throw new InvalidIndexException(fin);
		}
		// The end of subList is exclusive, hence fin + 1, and sorting the view reorders the
		// backing list.
		return liste.subList(debut, fin + 1);
	}
}
