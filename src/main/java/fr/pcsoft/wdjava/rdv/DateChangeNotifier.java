package fr.pcsoft.wdjava.rdv;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * 
 * Classe permettant de gérer la notification des changements de dates (messages à difféerer pour que le résultat
 * soit définitif)
 * 
 *
 */
class DateChangeNotifier
	implements Runnable
{
	final WDRendezVous rendezVous;
	final String oldDate;
	final WDObjet date;
	final EWDPropriete propriete;
	final boolean bFromWLangage;


	DateChangeNotifier( WDRendezVous owner , String oDateActuel , WDObjet oNouvelleDate , EWDPropriete oTypePropriete , boolean bAppelExterne )
	{
		this.rendezVous = owner;
		this.oldDate = oDateActuel;
		this.date = oNouvelleDate;
		this.propriete = oTypePropriete;
		this.bFromWLangage = bAppelExterne;
	}
	
	/* (Non Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		// On notifie le changement de valeur si les dates avant et actuelles sont différentes
		if( !oldDate.equals( date.getString() ) )
		{
			rendezVous.listener.onPropertyChanged( rendezVous , propriete , bFromWLangage );
		}
	}
}
