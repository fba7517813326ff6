package fr.pcsoft.wdjava.ui.champs;

/**
 * Champ qui affiche une liste de lignes (liste, table, combo).
 */
public interface ListField
{
	/**
	 * Réaffiche les lignes ; option de ListeAffiche.
	 */
	void listeAffiche(int option);

	/**
	 * Rend la ligne affichée en premier, après avoir fait défiler la liste jusqu'à la ligne donnée
	 * (à partir de 1).
	 */
	int getPosition(int ligne);
}
