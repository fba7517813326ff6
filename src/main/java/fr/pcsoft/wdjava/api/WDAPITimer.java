package fr.pcsoft.wdjava.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Timers : une procédure de fenêtre appelée par son nom à intervalle régulier, dans le thread
 * principal.
 */
public final class WDAPITimer
{
	private static final Handler ms_handler = new Handler(Looper.getMainLooper());
	private static final List<Timer> ms_timers = new ArrayList<Timer>();
	private static Timer ms_timerCourant;

	private static final class Timer implements Runnable
	{
		private final WDFenetre m_fenetre;
		private final WDCallback m_procedure;
		private final long m_id;
		private final long m_periode;

		Timer(WDFenetre fenetre, WDCallback procedure, long id, long periode)
		{
			m_fenetre = fenetre;
			m_procedure = procedure;
			m_id = id;
			m_periode = periode;
		}

		@Override
		public void run()
		{
			ms_timerCourant = this;
			try
			{
				WDFenetre.executerEvenement(m_fenetre, new Runnable()
				{
					@Override
					public void run()
					{
						m_procedure.execute();
					}
				});
			}
			finally
			{
				ms_timerCourant = null;
			}
			synchronized (ms_timers)
			{
				if (ms_timers.contains(this))
				{
					ms_handler.postDelayed(this, m_periode);
				}
			}
		}
	}

	private WDAPITimer()
	{
	}

	/**
	 * TimerSys : appelle la procédure "FENETRE.Procedure" toutes les périodes (en centièmes de
	 * seconde), la première fois après une période.
	 * @return l'identifiant du timer, 0 en cas d'échec.
	 */
	public static WDObjet timerSys(WDObjet procedure, WDObjet periode, long id)
	{
		String nom = procedure.getString();
		int point = nom.lastIndexOf('.');
		WDFenetre fenetre = point < 0 ? WDFenetre.getFenetreActive() : WDApplicationManager.getInstance().getProjet().getFenetre(nom.substring(0, point));
		WDCallback methode = fenetre == null ? null : WDCallback.create(nom, 0, fenetre, 0);
		if (methode == null || periode.getInt() <= 0)
		{
			return new WDEntier4(0);
		}
		Timer timer = new Timer(fenetre, methode, id, periode.getInt() * 10L);
		synchronized (ms_timers)
		{
			arreter(fenetre, id);
			ms_timers.add(timer);
		}
		ms_handler.postDelayed(timer, timer.m_periode);
		return new WDEntier4((int) id);
	}

	/**
	 * FinTimerSys : dans la procédure d'un timer, arrête ce timer ; ailleurs, arrête les timers de
	 * la fenêtre active.
	 */
	public static void finTimerSys()
	{
		Timer courant = ms_timerCourant;
		if (courant != null)
		{
			synchronized (ms_timers)
			{
				arreter(courant.m_fenetre, courant.m_id);
			}
		}
		else
		{
			arreterTimers(WDFenetre.getFenetreActive());
		}
	}

	/**
	 * Arrête les timers d'une fenêtre (à sa fermeture).
	 */
	public static void arreterTimers(WDFenetre fenetre)
	{
		synchronized (ms_timers)
		{
			for (Iterator<Timer> it = ms_timers.iterator(); it.hasNext();)
			{
				Timer timer = it.next();
				if (timer.m_fenetre == fenetre)
				{
					ms_handler.removeCallbacks(timer);
					it.remove();
				}
			}
		}
	}

	private static void arreter(WDFenetre fenetre, long id)
	{
		for (Iterator<Timer> it = ms_timers.iterator(); it.hasNext();)
		{
			Timer timer = it.next();
			if (timer.m_fenetre == fenetre && timer.m_id == id)
			{
				ms_handler.removeCallbacks(timer);
				it.remove();
			}
		}
	}
}
