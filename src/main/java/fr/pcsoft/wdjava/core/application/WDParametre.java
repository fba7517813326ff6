package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDNumerique;

/**
 * Passage des paramètres aux procédures.
 */
public final class WDParametre
{
	private WDParametre()
	{
	}

	/**
	 * Paramètre local d'une procédure : une copie de la valeur reçue, dans le type déclaré
	 * (1 booléen, 13 numérique, 16 chaîne ; sinon la valeur reçue est gardée).
	 */
	public static WDObjet traiterParametre(WDObjet valeur, int rang, boolean local, int type)
	{
		WDObjet copie;
		switch (type)
		{
			case 1:
				copie = new WDBooleen();
				break;
			case 13:
				copie = new WDNumerique(32, 6);
				break;
			case 16:
				copie = new WDChaineU();
				break;
			default:
				return valeur;
		}
		copie.setValeur(valeur.getValeur());
		return copie;
	}

	/**
	 * Paramètres d'un traitement qui s'exécutera plus tard (timer, tâche) : chacun est remplacé par
	 * une copie de sa valeur, que les modifications de l'appelant ne touchent plus.
	 */
	public static void traiterParametreTraitementNonBloquant(WDObjet[] parametres)
	{
		for (int i = 0; i < parametres.length; i++)
		{
			if (parametres[i] != null)
			{
				parametres[i] = parametres[i].getValeur().getClone();
			}
		}
	}
}
