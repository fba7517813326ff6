package fr.pcsoft.wdjava.api;

import java.io.IOException;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.net.http.WDHTTPReponse;
import fr.pcsoft.wdjava.net.http.WDHTTPRequete;

/**
 * Fonctions HTTP.
 */
public final class WDAPIHttp
{
	private WDAPIHttp()
	{
	}

	/**
	 * HTTPEnvoie : envoie la requête et attend la réponse. Un échec de transport est une erreur non fatale
	 * (ErreurDetectee, ErreurInfo) et rend une réponse vide ; un code d'état HTTP d'erreur n'en est pas une.
	 */
	public static WDObjet HTTPEnvoie(WDObjet requete)
	{
		WDObjet r = requete.getValeur();
		if (!(r instanceof WDHTTPRequete))
		{
			throw new WDException("HTTPEnvoie attend une requête HTTP, pas un objet " + r.getNomType());
		}
		WDErreurManager.debutAppel();
		try
		{
			return ((WDHTTPRequete) r).envoyer();
		}
		catch (IOException e)
		{
			WDErreurManager.erreurNonFatale("Échec de la requête HTTP vers " + r.getString() + " : "
				+ e.getClass().getSimpleName() + " : " + e.getMessage());
			return new WDHTTPReponse();
		}
	}
}
