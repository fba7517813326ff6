package fr.pcsoft.wdjava.scheduler;

/**
 * <p> Interface utilisée pour être notifier du changement de statut d'une tâches. <br>
 * <br>
 *
 *  
 */
public interface TaskListener
{

	/**
	 *  Méthode appelée quand une tâches se termine<br>
	 * 
	 * 
	 * @param iIdTache id de la tâche terminée.
	 */
	public void onEnded( int iIdTache ); 

	/**
	 * Méthode appelée quand une tâche est mise en pause.<br>
	 * 
	 * @param iIdTache id de la tâche paussée.
	 */
	public void onPaused( int iIdTache ); 

	/**
	 * Méthode appelée quand une tâche est redémarée.<br>
	 * 
	 * @param iIdTache id de la tâche redémarrée.
	 */
	public void onResumed( int iIdTache ); 
}
