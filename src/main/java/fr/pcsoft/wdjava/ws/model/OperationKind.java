package fr.pcsoft.wdjava.ws.model;

/**
 * Type d'opération WSDL, déduit de l'ordre de son entrée et de sa sortie.
 */
public enum OperationKind
{
	NONE,
	ONE_WAY,
	REQUEST_RESPONSE,
	SOLICIT_RESPONSE,
	NOTIFICATION
}
