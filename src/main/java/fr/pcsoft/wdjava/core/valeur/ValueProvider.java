package fr.pcsoft.wdjava.core.valeur;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDVoid;

/**
 * Fournisseur d'une valeur liée (une rubrique de fichier pour un champ).
 */
public interface ValueProvider
{
	/**
	 * Valeur rendue quand la valeur liée n'existe pas.
	 */
	WDObjet DEFAULT_VALUE = new WDVoid("");

	/**
	 * Même valeur que DEFAULT_VALUE.
	 */
	WDObjet defaultValue = DEFAULT_VALUE;

	WDObjet getValue();

	void setValue(WDObjet valeur);

	/**
	 * Copie la valeur dans une variable.
	 */
	void readInto(WDObjet variable);

	/**
	 * Oublie la liaison.
	 */
	void clear();

	String getDisplayName();

	boolean isValid(String nom);

	void setEnabled(boolean enabled);

	boolean isEnabled();
}
