package fr.pcsoft.wdjava.dial;

import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import fr.pcsoft.wdjava.core.application.PermissionException;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.debug.DebugLogger;
import fr.pcsoft.wdjava.core.ressources.messages.Messages;
import fr.pcsoft.wdjava.ui.activite.ActivityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PhoneDialer {
	/**
	 * Uniquement utilisé en interne dans la classe.
	 */
	private static final String[] strings = { decrypt(toKeyChars("")),
			decrypt(toKeyChars("")), decrypt(toKeyChars("")),
			decrypt(toKeyChars("")), decrypt(toKeyChars("")),
			decrypt(toKeyChars("")), decrypt(toKeyChars("")),
			decrypt(toKeyChars(""))
	};

	public static void dialNumber(String sNumero, boolean insertPermission)
			throws DialException {
		try {
			if (insertPermission) {
				// si on n'a pas les droits d'accès, on lève une exception
				try {
					WDApplicationManager.getInstance().checkPermissions(new String[]{
							PhoneDialer.strings[2]
					});
				} catch (PermissionException erreurPermission) {
					String message = erreurPermission.getMessage();
					throw new DialException(690046, message);
				}
			}
			// Choix de l'action selon la demande de permissions.
			String strAction = insertPermission ? PhoneDialer.strings[3]
					: PhoneDialer.strings[7];
			Intent intent = new Intent(strAction);
			// Construction de l'URL avec le numéro.
			if (!sNumero.equals("")) {
				// On nettoie le numero
				int nb = sNumero.length();
				StringBuilder sb = new StringBuilder(sNumero);
				char c;
				for (int i = nb - 1; i >= 0; i--) {
					c = sb.charAt(i);
					if (c == ' ' || c == '-')
						sb.deleteCharAt(i);
					else {
						if (!PhoneNumberUtils.isDialable(c)) {
							String messageErreur = Messages
									.format(PhoneDialer.strings[0], sNumero);
							throw new DialException(messageErreur);
						}
					}
				}
				sNumero = sb.toString();
				// on encode le numéro de téléphone
				try {
					sNumero = URLEncoder.encode(sNumero, PhoneDialer.strings[1]);
				} catch (UnsupportedEncodingException e) {
					DebugLogger.log(PhoneDialer.strings[5], e);
				}
				if (!sNumero.toLowerCase().startsWith(PhoneDialer.strings[6]))
					sNumero = PhoneDialer.strings[6] + sNumero;
				intent.setData(Uri.parse(sNumero));
			} else {
				// Si on appelle le mobile sans numero on retourne un message
				// d'erreur
				if (insertPermission) {
					String messageErreur = Messages.format(PhoneDialer.strings[4], new String[0]);
					throw new DialException(messageErreur);
				}
			}
			ActivityUtils.startActivity(intent, null);
		} catch (DialException erreurAppel) {
			throw erreurAppel;
		}
	}

	/**
	 * Décode une chaîne chiffrée.
	 */
	private static String decrypt(char[] chars) {
		for (int i = 0, len = chars.length; len > i; i++) {
			chars[i] ^= (char) (0 == (i % 5) ? 118 : (1 == (i % 5) ? 52
					: (2 == (i % 5) ? 10 : (3 == (i % 5) ? 21 : 19))));
		}
		return new String(chars).intern();
	}

	/**
	 * Prépare la chaîne à décoder.
	 */
	private static char[] toKeyChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= (char) 19;
		}
		return chars;
	}
}
