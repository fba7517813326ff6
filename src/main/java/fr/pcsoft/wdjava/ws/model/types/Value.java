package fr.pcsoft.wdjava.ws.model.types;

/**
 * Format de la valeur d'un élément ou d'un paramètre : une valeur simple du runtime (ws.value) pour un
 * type prédéfini du schéma, la définition du type sinon.
 */
public interface Value
{
}
