package fr.pcsoft.wdjava.ui.dialogue;

import fr.pcsoft.wdjava.api.WDAPIDialogue;

/**
 * Affichage des messages du runtime dans une boîte de dialogue.
 */
public final class DialogManager
{
	private static final DialogManager ms_instance = new DialogManager();

	private DialogManager()
	{
	}

	public static DialogManager getInstance()
	{
		return ms_instance;
	}

	/**
	 * Affiche le message dans une boîte d'information (même rôle que Info) sur la fenêtre active.
	 * @param id identifiant du message.
	 * @param message le texte.
	 * @param fenetre fenêtre propriétaire (null : la fenêtre active).
	 * @param options options d'affichage (0 : aucune).
	 */
	public void showMessage(int id, String message, Object fenetre, int options)
	{
		WDAPIDialogue.info(message);
	}
}
