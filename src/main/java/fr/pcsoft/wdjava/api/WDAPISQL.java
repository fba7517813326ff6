package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

/**
 * Variables SQL.xxx que les fonctions SQL mettent à jour après chaque appel.
 */
public final class WDAPISQL
{
	/**
	 * SQL.MesErreur : message de la dernière erreur.
	 */
	public static final WDObjet MesErreur = new WDChaine();

	/**
	 * SQL.Erreur : code de la dernière erreur ("" : aucune).
	 */
	public static final WDObjet Erreur = new WDChaine();

	/**
	 * SQL.Base : base de la connexion.
	 */
	public static final WDObjet Base = new WDChaine();

	/**
	 * SQL.Connexion : la connexion en cours.
	 */
	public static final WDObjet Connexion = new WDEntier4();

	/**
	 * SQL.EnDehors : vrai quand la lecture est sortie du résultat.
	 */
	public static final WDObjet EnDehors = new WDBooleen();

	/**
	 * SQL.EnCours : ligne en cours (à partir de 1, 0 : aucune).
	 */
	public static final WDObjet EnCours = new WDEntier4();

	/**
	 * SQL.NbCol : nombre de colonnes du résultat.
	 */
	public static final WDObjet NbCol = new WDEntier4();

	/**
	 * SQL.NbLig : nombre de lignes du résultat.
	 */
	public static final WDObjet NbLig = new WDEntier4();

	/**
	 * SQL.Requete : genre de la requête exécutée.
	 */
	public static final WDObjet Requete = new WDEntier4();

	/**
	 * SQL.TitreCol : titres des colonnes du résultat (indice à partir de 1).
	 */
	public static final WDTableauSimple TitreCol = new WDTableauSimple(1, new int[] {0}, 0, new IWDAllocateur()
	{
		@Override
		public WDObjet creerInstance()
		{
			return new WDChaine();
		}

		@Override
		public Class<WDChaine> getClasseWD()
		{
			return WDChaine.class;
		}

		@Override
		public int getTypeWL()
		{
			return 16;
		}

		@Override
		public boolean isDynamique()
		{
			return false;
		}
	});

	private WDAPISQL()
	{
	}
}
