package fr.pcsoft.wdjava.database.hf.ws;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Résultat d'une requête SQL parcouru ligne à ligne ; la commande est nommée par son texte SQL.
 */
public interface SqlCursor extends WSCommand
{
	void reset();

	boolean moveFirst();

	boolean moveLast();

	boolean moveNext();

	boolean advance();

	boolean movePrevious();

	boolean moveTo(int ligne);

	void fillColumnTitles();

	void refreshBoundValues();

	void setQueryKind(int type);

	int getQueryKind();

	void bind(WDObjet... variables);

	String getKey();

	WDObjet getValue(int colonne);

	String asText(boolean brut);

	void setRowValues(int ligne, String valeurs);

	WSConnection getSource();

	String getName();

	@Override
	default String getSqlText()
	{
		return getName();
	}
}
