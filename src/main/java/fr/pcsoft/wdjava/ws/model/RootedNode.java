package fr.pcsoft.wdjava.ws.model;

/**
 * Noeud du modèle rattaché à un document de description de service.
 */
public interface RootedNode
{
	WsDocument getRoot();

	/**
	 * Libère les liens du noeud.
	 */
	void clear();

	/**
	 * Document auquel appartient le noeud.
	 */
	default WsDocument getDocument()
	{
		return getRoot();
	}
}
