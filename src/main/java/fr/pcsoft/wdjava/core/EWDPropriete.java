package fr.pcsoft.wdjava.core;

/**
 * Propriétés des objets du runtime (..Visible, ..Libellé, ..Etat ...).
 */
public enum EWDPropriete
{
	PROP_VISIBLE,
	PROP_LIBELLE,
	PROP_ETAT,
	PROP_ENFONCE,
	PROP_VALEUR,
	PROP_COULEURFOND,
	PROP_PLAN,
	PROP_URL,
	PROP_TITRE,
	PROP_MESSAGE,
	PROP_SON,
	PROP_OCCURRENCE
}
