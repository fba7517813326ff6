/*
 * Per-thread stack of procedure contexts: a global procedure pushes one when it starts and pops it
 * when it ends, and getContexte reads the top.
 */
package fr.pcsoft.wdjava.core.context;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Pile des contextes d'exécution des procédures, une par thread.
 */
public final class WDAppelContexte
{
	private static final ThreadLocal<Deque<WDContexte>> ms_pile = new ThreadLocal<Deque<WDContexte>>()
	{
		@Override
		protected Deque<WDContexte> initialValue()
		{
			Deque<WDContexte> pile = new ArrayDeque<WDContexte>();
			// This base entry means getContexte always has a context.
			pile.push(new WDContexte("Projet"));
			return pile;
		}
	};

	private WDAppelContexte()
	{
	}

	/**
	 * Contexte de la procédure en cours.
	 */
	public static WDContexte getContexte()
	{
		return ms_pile.get().peek();
	}

	public static void empiler(String nom)
	{
		ms_pile.get().push(new WDContexte(nom));
	}

	public static void depiler()
	{
		Deque<WDContexte> pile = ms_pile.get();
		// Keeps the base entry even after an extra depiler.
		if (pile.size() > 1)
		{
			pile.pop();
		}
	}
}
