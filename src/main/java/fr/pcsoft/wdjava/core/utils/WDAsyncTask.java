package fr.pcsoft.wdjava.core.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.ui.activite.ActivityUtils;

/**
 * Tâche dont le résultat arrive plus tard (service lié, mesure d'un capteur, réponse d'une
 * activité) : onStart la lance, setResult (ou finish) la termine, puis onFinish s'exécute. On
 * l'attend (executeAndWait) ou on donne une procédure à rappeler (executeAsync).
 */
public abstract class WDAsyncTask<T>
{
	private final Object m_verrou = new Object();
	private T m_resultat;
	private Throwable m_erreur;
	private WDCallback m_callback;
	private boolean m_terminee;
	private int m_delaiMax;
	private int m_option;
	private String m_message;
	private Handler m_reveil;

	public WDAsyncTask()
	{
	}

	/**
	 * Lance la tâche (par défaut doTask).
	 */
	protected void onStart()
	{
		doTask();
	}

	/**
	 * Travail de la tâche (par défaut startListening).
	 */
	protected void doTask()
	{
		startListening();
	}

	/**
	 * Commence l'écoute qui donnera le résultat (rien par défaut).
	 */
	protected void startListening()
	{
	}

	/**
	 * Fin de la tâche (par défaut onComplete).
	 */
	protected void onFinish()
	{
		onComplete();
	}

	/**
	 * Fin de la tâche (rien par défaut).
	 */
	protected void onComplete()
	{
	}

	/**
	 * Résultat de la tâche : elle est terminée.
	 */
	public void setResult(T resultat)
	{
		synchronized (m_verrou)
		{
			if (m_terminee)
			{
				return;
			}
			m_resultat = resultat;
		}
		finish();
	}

	/**
	 * Termine la tâche (une seule fois) : onFinish s'exécute et l'attente prend fin.
	 */
	public void finish()
	{
		Handler reveil;
		synchronized (m_verrou)
		{
			if (m_terminee)
			{
				return;
			}
			m_terminee = true;
			reveil = m_reveil;
		}
		try
		{
			onFinish();
		}
		finally
		{
			synchronized (m_verrou)
			{
				m_verrou.notifyAll();
			}
			if (reveil != null)
			{
				reveil.post(new Runnable()
				{
					@Override
					public void run()
					{
					}
				});
			}
		}
	}

	/**
	 * Termine la tâche en erreur.
	 */
	protected void finishWithError(Throwable erreur)
	{
		synchronized (m_verrou)
		{
			if (m_terminee)
			{
				return;
			}
			m_erreur = erreur;
		}
		finish();
	}

	public T getResult()
	{
		synchronized (m_verrou)
		{
			return m_resultat;
		}
	}

	public boolean isError()
	{
		return getError() != null;
	}

	public Throwable getError()
	{
		synchronized (m_verrou)
		{
			return m_erreur;
		}
	}

	public boolean hasCallback()
	{
		return m_callback != null;
	}

	public WDCallback getCallback()
	{
		return m_callback;
	}

	/**
	 * Délai maximal en millisecondes (0 : sans limite) ; passé ce délai, la tâche se termine en erreur.
	 */
	public void setTimeout(int delai)
	{
		m_delaiMax = delai;
	}

	/**
	 * Options de l'attente (1 : affiche le message d'attente).
	 */
	public void setOption(int option)
	{
		m_option = option;
	}

	/**
	 * Message affiché pendant l'attente (option 1).
	 */
	public void setMessage(String message)
	{
		m_message = message;
	}

	/**
	 * Même rôle que executeAndWait.
	 */
	public void execute()
	{
		executeAndWait();
	}

	/**
	 * Lance la tâche et attend sa fin (ou le délai maximal). Dans un thread qui a une boucle de
	 * messages, les messages sont traités pendant l'attente.
	 */
	public void executeAndWait()
	{
		Looper boucle = Looper.myLooper();
		if (boucle != null)
		{
			synchronized (m_verrou)
			{
				m_reveil = new Handler(boucle);
			}
		}
		lancer();
		ProgressDialog attente = afficherAttente(boucle);
		try
		{
			if (boucle != null)
			{
				WDAPIVM.traiterMessages(new WDAPIVM.Condition()
				{
					@Override
					public boolean estRemplie()
					{
						synchronized (m_verrou)
						{
							return m_terminee;
						}
					}
				});
			}
			else
			{
				synchronized (m_verrou)
				{
					while (!m_terminee)
					{
						try
						{
							m_verrou.wait();
						}
						catch (InterruptedException e)
						{
							Thread.currentThread().interrupt();
							return;
						}
					}
				}
			}
		}
		finally
		{
			if (attente != null)
			{
				attente.dismiss();
			}
		}
	}

	/**
	 * Lance la tâche sans attendre ; la procédure sera rappelée par la fin de la tâche (getCallback).
	 */
	public void executeAsync(WDCallback callback)
	{
		m_callback = callback;
		lancer();
	}

	private void lancer()
	{
		if (m_delaiMax > 0)
		{
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					finishWithError(new WDException("Délai d'attente dépassé (" + m_delaiMax + " ms)"));
				}
			}, m_delaiMax);
		}
		try
		{
			onStart();
		}
		catch (RuntimeException e)
		{
			finishWithError(e);
			throw e;
		}
	}

	private ProgressDialog afficherAttente(Looper boucle)
	{
		Activity activite = ActivityUtils.getCurrentActivity();
		if ((m_option & 1) == 0 || StringUtils.isEmpty(m_message) || activite == null || boucle != Looper.getMainLooper())
		{
			return null;
		}
		synchronized (m_verrou)
		{
			if (m_terminee)
			{
				return null;
			}
		}
		return ProgressDialog.show(activite, null, m_message, true);
	}
}
