package fr.pcsoft.wdjava.api;

import java.math.BigDecimal;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDNumerique;
import fr.pcsoft.wdjava.database.hf.DatabaseColumn;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;

/**
 * Fonctions HF sur les fichiers de données du contexte HF. Elles se synchronisent sur le contexte :
 * le thread UI et la procédure de fond y accèdent.
 */
public final class WDAPIHF
{
	private WDAPIHF()
	{
	}

	/**
	 * Fichier de données par son nom sans casse ni accent.
	 */
	public static DatabaseTable getFichierSansCasseNiAccent(String nom)
	{
		WDHF_Contexte contexte = WDHF_Contexte.getCurrent();
		synchronized (contexte)
		{
			return contexte.getTable(nom);
		}
	}

	/**
	 * Rubrique par son nom seul (clé de recherche ou de parcours), résolue sur le fichier à l'appel.
	 */
	public static DatabaseColumn getRubriqueSansCasseNiAccent(String nom)
	{
		return new DatabaseColumn(nom);
	}

	/**
	 * HNbEnr : nombre d'enregistrements du fichier.
	 */
	public static WDObjet hNbEnr(DatabaseTable fichier)
	{
		synchronized (WDHF_Contexte.getCurrent())
		{
			return new WDNumerique(BigDecimal.valueOf(fichier.getNbEnregistrements()));
		}
	}

	/**
	 * HSupprimeTout : supprime tous les enregistrements du fichier.
	 */
	public static void hSupprimeTout(DatabaseTable fichier)
	{
		synchronized (WDHF_Contexte.getCurrent())
		{
			fichier.supprimeTout();
		}
	}

	/**
	 * HEnregistre : modifie l'enregistrement en cours s'il y en a un, ajoute le buffer sinon.
	 */
	public static void hEnregistre(DatabaseTable fichier)
	{
		synchronized (WDHF_Contexte.getCurrent())
		{
			fichier.enregistre();
		}
	}

	/**
	 * HModifie : écrit le buffer sur l'enregistrement en cours (WDException s'il n'y en a pas).
	 */
	public static WDObjet hModifie(DatabaseTable fichier)
	{
		synchronized (WDHF_Contexte.getCurrent())
		{
			return new WDBooleen(fichier.modifie());
		}
	}

	/**
	 * HAjoute : ajoute le buffer comme nouvel enregistrement.
	 */
	public static WDObjet hAjoute(DatabaseTable fichier)
	{
		synchronized (WDHF_Contexte.getCurrent())
		{
			return new WDBooleen(fichier.ajoute());
		}
	}

	/**
	 * HTrouve : la dernière recherche a trouvé un enregistrement.
	 */
	public static WDObjet hTrouve(DatabaseTable fichier)
	{
		synchronized (WDHF_Contexte.getCurrent())
		{
			return new WDBooleen(fichier.isFound());
		}
	}

	/**
	 * HLitRecherchePremier : premier enregistrement dont la clé vaut valeur.
	 */
	public static void hLitRecherchePremier(DatabaseTable fichier, DatabaseColumn cle, WDObjet valeur)
	{
		synchronized (WDHF_Contexte.getCurrent())
		{
			fichier.litRecherchePremier(cle, valeur);
		}
	}
}
