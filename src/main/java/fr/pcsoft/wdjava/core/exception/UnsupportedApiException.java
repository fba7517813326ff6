package fr.pcsoft.wdjava.core.exception;

import fr.pcsoft.wdjava.core.version.AndroidVersion;

/**
 * Fonction qui demande une version d'Android plus récente que celle de l'appareil.
 */
public class UnsupportedApiException extends Exception
{
	public UnsupportedApiException(AndroidVersion versionRequise)
	{
		super("API " + versionRequise.getNumero());
	}
}
