package fr.pcsoft.wdjava.scheduler;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.ContextExitException;
import fr.pcsoft.wdjava.core.erreur.WDException;

public abstract class AbstractTask {
	
	public final static int UNLIMITED = Integer.MAX_VALUE;
	protected int taskId = 0;
	protected WDCallback callback = null;	
	private WDObjet[] params = null;
	protected int maxCount = UNLIMITED;
	protected int runCount = 0;	
	protected TaskListener listener = null;	
	protected fr.pcsoft.wdjava.ui.champs.fenetre.Window window;
	
	/**
	 * Permet de positionner les paramètres qui seront </br>
	 * passés à la fonction à chaque exécution de la tâche.
	 * @param params Les paramètres à passer à la fonction.
	 */
	public final void setParameters( WDObjet... params )
	{
		this.params = params;
		
		if( this.params != null )
		{
			WDParametre.traiterParametreTraitementNonBloquant( this.params );			
		}
	}	
	
	public WDCallback getCallback()
	{
		return callback;
	}

	protected void runCallback( WDCallback fcCbCallback )
	{
		if( window != null && !window.estOuverte() )
		{
			// Si la fenêtre associé à une tâche n'est plus ouverte alors on annule
			TaskScheduler.cancel( taskId );
			return;
		}
		
		if( maxCount != UNLIMITED && runCount >= maxCount )
		{
			// On a déjà exécuté toutes les tâches.
			TaskScheduler.cancel( taskId );
			return;
		}
			
		TaskScheduler.currentId = taskId;
		try
		{
			if( params != null && params.length != 0 )
			{
				fcCbCallback.execute( params );
			}
			else
			{
				fcCbCallback.execute( 1 , new WDObjet[0] );
			}
			runCount++;
		}
		catch( WDException e )
		{
			// Une exception levée dans le contexte d'exécution de la tache est ignorée.
		}
		catch( ContextExitException e )
		{
			// On a eu une exception de sortie de contexte.			
			e.handle();
		}
		finally
		{
			// Permet de dire que l'ID de la tache en cours est inconnue.
			TaskScheduler.currentId = -1;
		}
	}

	 public AbstractTask( int a_iIdCommande, int delay, WDCallback a_fcCallback , fr.pcsoft.wdjava.ui.champs.fenetre.Window windowAssociee , int nbRun )
	 {
		 this.taskId = a_iIdCommande;	
		 this.window = windowAssociee;
		 this.maxCount = nbRun;
		 this.callback = a_fcCallback;
	 }
	 
	 public void dispose()
	 {
		 if( listener != null )
		 {
			 listener.onEnded( taskId );
		 }
		 
		 if( callback != null )
		 {
			 callback.release();
		 }
		 window = null;
		 params = null;
		 listener = null;
	 }
	 
	
	/**
	 * La méthode appelée pour démarrer la tache
	 * Si l'attribut delay est &gt;0 la tache est executée après un intervalle sinon elle est executée immédiatement.
	 */
	public abstract void start();
	
	/**
	 * Permet de positionner le délai qui détermine si la première exécution est différée.
	 * @param delay Le délai. 
	 */
	public abstract void setDelay( int delay );
	
	
	/**
	 * La méthode appelée pour arrêter la tache <br>
	 * La tache peut être repassée en route
	 */
	public abstract void stop();
	
	/**
	 * Permet de positionner un listener qui sera notifié de tout changement de statut de la tâche.
	 * @param listener le listener à notifier des changements ou null.
	 */
	public final void setListener( TaskListener listener ) 
	{
		this.listener = listener;
	}


	public int getTaskId()
	{
		return taskId;
	}
}
