package fr.pcsoft.wdjava.ws.model;

/**
 * Cas du calcul des noms de messages par type d'opération : 1 sollicitation-réponse, 2 requête-réponse,
 * 0 sans suffixe.
 */
final class KindIndex
{
	static final int[] kindMap = new int[OperationKind.values().length];

	static
	{
		kindMap[OperationKind.SOLICIT_RESPONSE.ordinal()] = 1;
		kindMap[OperationKind.REQUEST_RESPONSE.ordinal()] = 2;
	}

	private KindIndex()
	{
	}
}
