package fr.pcsoft.wdjava.core.utils;

import fr.pcsoft.wdjava.thread.ThreadUtils;

/**
 * Tâche exécutée sur le thread principal après un délai.
 */
public abstract class DelayedTask implements Runnable
{
	private final int m_delai;

	/**
	 * @param delai délai en ms entre start et l'exécution.
	 */
	protected DelayedTask(int delai)
	{
		m_delai = delai;
	}

	/**
	 * Travail de la tâche.
	 */
	public abstract void execute();

	@Override
	public void run()
	{
		execute();
	}

	/**
	 * Programme la tâche après son délai.
	 */
	public void start()
	{
		ThreadUtils.getMainHandler().postDelayed(this, m_delai);
	}

	/**
	 * Annule la tâche si elle ne s'est pas encore exécutée.
	 */
	protected void cancel()
	{
		ThreadUtils.getMainHandler().removeCallbacks(this);
	}
}
