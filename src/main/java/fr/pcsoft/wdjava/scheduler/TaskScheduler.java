package fr.pcsoft.wdjava.scheduler;

import fr.pcsoft.wdjava.core.Procedure;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;

import java.util.ArrayList;

public class TaskScheduler
{

	/**
	 * Donne l'id de la tâche en cours d'ex&eacute;cution
	 * 
	 * @return Donne l'id de la tâche en cours d'ex&eacute;cution ou -1 si aucune.
	 */
	public static final int getCurrentId()
	{
		return (int)currentId;
	}

	public static final PeriodicTask schedule( Procedure task , int delay ,  long idTask , boolean a_oStartAfter , int numerosExecution )
	{
		return schedule( WDCallback.create( task , 0 , true ) , delay , idTask , a_oStartAfter , numerosExecution );
	}
	
	/**
	 * Planifie une tâche périodique.
	 * @param taskCallback le callback à exécuter
	 * @param delay l'intervalle entre deux exécutions
	 * @param a_lIdTache l'id de la tâche
	 * @param a_oStartAfter démarre la tâche immédiatement si vrai
	 * @param numerosExecution le nombre maximum d'exécutions
	 * @param params les paramètres passés au callback
	 * @return la tâche créée
	 */
	public static final synchronized PeriodicTask schedule( WDCallback taskCallback , int delay ,  long a_lIdTache , boolean a_oStartAfter , int numerosExecution , WDObjet... params )
	{
		if( tasks == null )
		{
			// Création de la table des tâches.
			tasks = new ArrayList<PeriodicTask>();
		}
		
		// 1) On contrôle que l'id n'existe pas déja.
		int index = 0;
		for( PeriodicTask tacheTmp : tasks )
		{
			if( tacheTmp.getTaskId() == a_lIdTache )
			{
				// On a trouvé une ancienne tache qui a le meme ID. 
				// => On l'arrête et on la libère, la nouvelle est insérée à sa place.
				tacheTmp.stop();
				tasks.remove(index);
				tacheTmp.dispose();
				break;
			}
			index++;
		}
			
		fr.pcsoft.wdjava.ui.champs.fenetre.Window windowAssociee = WDAppelContexte.getContexte().getCurrentWindow();

		PeriodicTask tache = new PeriodicTask((int)a_lIdTache , delay , taskCallback , windowAssociee , numerosExecution);

		tache.setParameters(params);

		tasks.add(index,tache);

		// ICI la table doit contenir la nouvelle tache 
		// 2) Si la nouvelle tache à l'id maximum, on enregistre cet id
		lastId = Math.max( lastId,a_lIdTache );
		
		if( a_oStartAfter )
		{
			tache.start();
		}
		return tache;
	}
	
	/**
	 * Arrête la tâche ayant l'id passé et la supprime
	 * @param a_iIdCommande l'ID de la commande à supprimer
	 * @return l'objet <code>PeriodicTask</code> correspondant ou <code>null</code> sinon.
	 */
	public static final synchronized PeriodicTask cancel( int a_iIdCommande )
	{
		if( tasks != null )
		{
			// 1) On supprime le thread si on l'a trouvé. 
			int i = 0;
			for( PeriodicTask tacheTmp : tasks )
			{
				if( tacheTmp.getTaskId() == a_iIdCommande )
				{
					// On a trouvé une ancienne tache qui a le meme ID. 
					tacheTmp.stop();
					tasks.remove(i);
					tacheTmp.dispose();	
					return tacheTmp;
				}
				i++;
			}
		}
		return null;
	}
	
	
	// Les variables membres
	/**
	 * Id de la dernière tache à avoir été appelée.seul la prochaine valeur aura plus grande. 
	 * On ne compacte pas les id. (ie :si l'id est 102 et qu'on efface la tache il restera 102)
	 */
	static long lastId;

	/** ID de la tache en cours d'exécution.
	 * 
	 */
	static long currentId = -1;
	
	/**
	 * Les tache du scheduelr.
	 */
	static ArrayList<PeriodicTask> tasks;

	/**
	 * Retourne l'id de la prochaine tâche à créer.
	 * @return l'id de la prochaine tâche
	 */
	public static final synchronized long nextId()
	{
		lastId++;
		return lastId;
	}
}
