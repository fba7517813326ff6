package fr.pcsoft.wdjava.core.application.executor;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.erreur.WDException;

/**
 * Procédures automatiques exécutées en tâche de fond, une à la fois avec le reste du code.
 */
public final class WDProcExecutorBackgroundTask
{
	private static final WDProcExecutorBackgroundTask ms_instance = new WDProcExecutorBackgroundTask();

	private ScheduledExecutorService m_executeur;

	private WDProcExecutorBackgroundTask()
	{
	}

	public static WDProcExecutorBackgroundTask getInstance()
	{
		return ms_instance;
	}

	/**
	 * Lance la procédure automatique de ce nom (fWD_<nom>_autoWX d'une collection du projet) en
	 * tâche de fond : une première fois tout de suite, puis à chaque période.
	 * @param periode période en millisecondes.
	 */
	public synchronized void initExecAutoProcedure_GEN(String nom, int delai, long periode, int option1, int option2)
	{
		final Method procedure = trouverProcedure(nom);
		if (m_executeur == null)
		{
			m_executeur = Executors.newSingleThreadScheduledExecutor(new ThreadFactory()
			{
				@Override
				public Thread newThread(Runnable tache)
				{
					Thread thread = new Thread(tache, "WDProcAuto");
					thread.setDaemon(true);
					return thread;
				}
			});
		}
		m_executeur.scheduleWithFixedDelay(new Runnable()
		{
			@Override
			public void run()
			{
				synchronized (WDApplicationManager.getInstance().getVerrouExecution())
				{
					try
					{
						procedure.invoke(null);
					}
					catch (ReflectiveOperationException | RuntimeException e)
					{
						// Une exécution en échec n'empêche pas les suivantes.
					}
				}
			}
		}, delai, periode, TimeUnit.MILLISECONDS);
	}

	private static Method trouverProcedure(String nom)
	{
		for (WDCollProcAndroid collection : WDApplicationManager.getInstance().getProjet().getCollections())
		{
			Method procedure = collection.getProcedure(nom, "_autoWX", 0);
			if (procedure != null)
			{
				return procedure;
			}
		}
		throw new WDException("Procédure automatique <" + nom + "> introuvable");
	}

	/**
	 * Arrête les procédures automatiques (fin du projet).
	 */
	public synchronized void arreter()
	{
		if (m_executeur != null)
		{
			m_executeur.shutdownNow();
			m_executeur = null;
		}
	}
}
