/*
 * Posts a system notification built from a WDNotification and returns its identifier. Each call
 * creates the shared channel named after the project, then notifies under the next number from a
 * static counter.
 */
package fr.pcsoft.wdjava.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.notification.WDNotification;

/**
 * Notifications du système.
 */
public final class WDAPINotification
{
	private static final String CANAL = "wd_notifications";
	/**
	 * Last identifier handed out; because the method is synchronized, identifiers start at 1 and
	 * grow by one per call.
	 */
	private static int ms_dernierId;

	private WDAPINotification()
	{
	}

	/**
	 * NotifAjoute : affiche la notification dans la barre du système.
	 * @return identifiant de la notification.
	 */
	public static synchronized WDObjet notifAjoute(WDObjet objet)
	{
		WDNotification notification = (WDNotification) objet.getValeur();
		Context contexte = WDApplicationManager.getInstance().getContext();
		NotificationManager manager = (NotificationManager) contexte.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationChannel canal = new NotificationChannel(CANAL, WDApplicationManager.getInstance().getProjet().getNomProjet(), NotificationManager.IMPORTANCE_DEFAULT);
		// Any sound other than the default one leaves the channel silent.
		if (!WDNotification.SON_DEFAUT.equals(notification.getSon()))
		{
			canal.setSound(null, null);
		}
		manager.createNotificationChannel(canal);
		// Auto-cancel removes the notification once the user taps it.
		Notification.Builder constructeur = new Notification.Builder(contexte, CANAL).setSmallIcon(WDApplicationManager.getInstance().getProjet().getIdIconeApplication()).setContentTitle(notification.getTitre()).setContentText(notification.getMessage()).setAutoCancel(true);
		manager.notify(++ms_dernierId, constructeur.build());
		return new WDEntier4(ms_dernierId);
	}
}
