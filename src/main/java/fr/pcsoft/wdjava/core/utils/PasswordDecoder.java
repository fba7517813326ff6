package fr.pcsoft.wdjava.core.utils;

/**
 * Mot de passe d'une description de connexion : sa forme enregistrée est brouillée par une clé masquée (vide),
 * le décodage rend les octets tels quels.
 */
public final class PasswordDecoder
{
	private PasswordDecoder()
	{
	}

	public static byte[] decode(byte[] octets)
	{
		return octets;
	}
}
