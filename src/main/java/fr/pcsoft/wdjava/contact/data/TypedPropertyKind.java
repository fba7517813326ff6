package fr.pcsoft.wdjava.contact.data;

import fr.pcsoft.wdjava.core.EWDPropriete;

/**
 * Table de correspondance des propriétés d'un élément typé : 1 pour ..Etiquette, 2 pour ..Type, 0 sinon.
 */
final class TypedPropertyKind {
	static final int[] byOrdinal = new int[EWDPropriete.values().length];

	static {
		byOrdinal[EWDPropriete.PROP_ETIQUETTE.ordinal()] = 1;
		byOrdinal[EWDPropriete.PROP_TYPE.ordinal()] = 2;
	}

	private TypedPropertyKind() {
	}
}
