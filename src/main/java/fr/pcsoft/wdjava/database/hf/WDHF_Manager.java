package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.jni.WDJNIException;

/**
 * Fonctions HF sans fichier : retour à une position sauvée, erreurs du moteur.
 */
public final class WDHF_Manager
{
	private WDHF_Manager()
	{
	}

	/**
	 * HRetourPosition : revient à une position sauvée par DatabaseTable.savePosition et l'oublie.
	 */
	public static void restorePosition(int position, int option)
	{
		DatabaseTable.restorePosition(position);
	}

	/**
	 * Erreur du moteur pendant une tâche de fond : elle devient l'erreur non fatale en cours.
	 */
	public static void handleJNIException(WDJNIException e, WDHF_Contexte connexion)
	{
		WDErreurManager.erreurNonFatale(e.getMessage());
	}
}
