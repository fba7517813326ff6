/*
 * Repeats a callback through the ThreadManager handler. start runs it at once or posts it, and
 * each run reposts itself every interval for as long as running stays true.
 */
package fr.pcsoft.wdjava.scheduler;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.thread.ThreadManager;

public class PeriodicTask extends AbstractTask implements Runnable  {

		private int interval = 0;
		private int delay = 0;
	
	@Override	
	public void run()
	{
		if( running )
			runCallback( callback );	

		if( running )
		{
			//   L'utilisateur doit pouvoir appeler la méthode stop dans le callback.
			ThreadManager.getHandler().postDelayed( this ,  interval);
		}
		else 
		{
			window = null;	
		}

	}

	public void setDelay( int a_oDelay )
	{
		this.delay = a_oDelay;
	}

	private boolean running = false;

	@Override	
	public void stop()
	{
		running = false;
		ThreadManager.getHandler().removeCallbacks( this );
		if( listener != null )
		{
			listener.onPaused( taskId );
		}
	}

	@Override	
	public void start()
	{
		running = true;
		if( listener != null )
		{
			listener.onResumed( taskId );
		}
		// The first post waits interval, not delay. Both hold the constructor's value unless
		// setDelay changed delay; for example, setDelay(0) followed by start runs the callback
		// immediately.
		if( delay > 0  )
		{
			ThreadManager.getHandler().postDelayed( this , interval);
		}
		else 
		{ 
			run();
		}			
	}


	 public PeriodicTask( int a_iIdCommande , int delay , WDCallback a_fcCallback , fr.pcsoft.wdjava.ui.champs.fenetre.Window windowAssociee, int nbRun  )
	 {
		 super(a_iIdCommande, delay, a_fcCallback , windowAssociee , nbRun);
		 interval = delay;
		 this.delay = delay;
	 }
	 
	
	
	@Override
	public void dispose()
	{
		super.dispose();
	}
	
	
	
}
