/*
 * Waits for the broadcast the launcher registers after opening the native event screen, and
 * reports the reserved event id as the launcher's result only if that event now exists.
 */
package fr.pcsoft.wdjava.rdv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Class BroadcaseReceiver spécifique à l'interception de l'insertion d'un événement.
 *
 */
class EventResultReceiver
	extends BroadcastReceiver
{
	final EventInsertLauncher launcher;

	final long nextId;

	EventResultReceiver( EventInsertLauncher aLauncher , long nextId )
	{
		this.launcher = aLauncher;
		this.nextId = nextId; 
	}
	
	
	/* (Non Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive( Context context , Intent intent )
	{
		try
		{
			if( WDRendezVous.eventExists( nextId ) )
			{
				EventInsertLauncher.publishResult( launcher , nextId );
			}
		}
		finally
		{
			// Runs even when the lookup throws, so the receiver is detached and the task finishes
			// in that case too.
			launcher.activity.unregisterReceiver( this );
			launcher.finish();
		}
	}
}
