package fr.pcsoft.wdjava.contact;

import android.database.Cursor;
import android.provider.ContactsContract;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.poo.cursor.CursorBatchBase;

/**
 * Contact du carnet d'adresses (type WL Contact) : ses listes de données (adresses, notes ...) sont lues
 * dans le fournisseur des contacts et y mettent leurs suppressions en attente.
 */
public class WDContact extends CursorBatchBase {

	// Identifiant du contact brut dans le fournisseur des contacts, -1 s'il n'est pas enregistré
	private long id = -1L;

	public WDContact(long id) {
		this.id = id;
	}

	/**
	 * Lignes de données du contact d'un type MIME, avec les colonnes demandées.
	 */
	public static Cursor queryData(WDContact contact, String mimeType, String... columns) {
		return WDApplicationManager.getInstance().getContext().getContentResolver().query(
				ContactsContract.Data.CONTENT_URI, columns,
				ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
				new String[] {String.valueOf(contact.id), mimeType}, null);
	}

	/**
	 * Rien à ajouter : les listes du contact mettent elles-mêmes leurs opérations en attente.
	 */
	@Override
	protected void buildOperations() {
	}
}
