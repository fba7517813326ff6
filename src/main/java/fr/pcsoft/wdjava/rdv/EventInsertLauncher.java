package fr.pcsoft.wdjava.rdv;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.utils.StringHelper;
import fr.pcsoft.wdjava.core.utils.WDAsyncTask;

/**
 *	Classe permettant de gérer l'affichage de la fenêtre native de création d'événement du groupe.
 *
 */
class EventInsertLauncher
	extends WDAsyncTask
{
	private static final String[] encodedKeys = {
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ),
		decodeString( encodeChars( "" ) ) };

	private static String decodeString( char[] chars )
	{
		for( int i = 0, L = chars.length; L > i; i++ )
		{
			chars[i] ^= (new byte[]{76, 98, 29, 19, 59})[i % 5];
		}
		return (new String( chars )).intern();
	}
	
	private static char[] encodeChars( String data )
	{
		char[] chars = data.toCharArray();
		if( chars.length == 1 )
		{
			chars[0] ^= (byte)0x3B;
		}
		return chars;
	}

	final WDRendezVous rendezVous;

	final Activity activity;

	/**
	 * Constructeur
	 * @param owner Référence au rendez-vous associé
	 * @param activity Référence à l'activité en cours d'utilisation (dans le cadre de la fenêtre de création de RDV)
	 */
	EventInsertLauncher( WDRendezVous owner , Activity activity )
	{
		this.rendezVous = owner;
		this.activity = activity;
	}
	
	/* (Non Javadoc)
	 * @see fr.pcsoft.wdjava.core.utils.WDAsyncTask#doTask()
	 */
	@Override
	protected void doTask()
	{
		Intent calIntent = new Intent( encodedKeys[0] );
		// Définition des informations de l'URI
		calIntent.setData( CalendarContract.Events.CONTENT_URI );

		if( rendezVous.title != null )
		{
			calIntent.putExtra( encodedKeys[4] , rendezVous.title );
		}

		RendezVousRecord record = rendezVous.record;
		if( record != null )
		{
			// Insertion des informations de bases du RDV (date de debut / date de fin / localisation/ notes)
			calIntent.putExtra( encodedKeys[8] , RendezVousRecord.getStartDate( record ).toMillis() )
				.putExtra( encodedKeys[7] , RendezVousRecord.getEndDate( record ).toMillis() )
				.putExtra( encodedKeys[6] , RendezVousRecord.getLocation( record ) )
				.putExtra( encodedKeys[2] , RendezVousRecord.getNotes( record ) );
		}			
		if( !StringHelper.isNullOrEmpty( rendezVous.participants ) )
		{
			ContentValues[] participants = rendezVous.getParticipants( -1L );

			if( participants != null && participants.length > 0 )
			{
				String oParticipantEmail;
				for( int i = 0; i < participants.length; i++ )
				{
					oParticipantEmail = participants[i].getAsString( encodedKeys[1] );
					if( StringHelper.isNullOrEmpty( oParticipantEmail ) )
					{
						oParticipantEmail = participants[i].getAsString( encodedKeys[3] );
					}

					if( !StringHelper.isNullOrEmpty( oParticipantEmail ) )
					{
						// Mise en place dans l'événement.
						calIntent.putExtra( encodedKeys[9] , calIntent.hasExtra( encodedKeys[9] ) ? calIntent.getStringExtra( encodedKeys[9] ) + "," + oParticipantEmail : oParticipantEmail );
					}
				}
			}
		}

		// Identifiant attendu pour l'événement créé
		long idRequest = WDRendezVous.getNextEventId();

		// Receiver permettant de récupérer le résultat de l'insertion
		EventResultReceiver insertionResultReceiver = new EventResultReceiver( this , idRequest );

		//Lancement de l'activité
		activity.startActivityForResult( calIntent , 4106 );
		
		// Mise en place du BroadcastReceiver
		activity.registerReceiver( insertionResultReceiver , new IntentFilter( encodedKeys[5] ) );
	}

	// Permet au receiver de transmettre le résultat
	static void publishResult( EventInsertLauncher launcher , Object result )
	{
		launcher.setResult( result );
	}
}
