package fr.pcsoft.wdjava.ws;

/**
 * Variable d'un élément ou d'un type du schéma d'un web service déclaré, créée vide.
 */
public class WDXSDEntiteJNI extends WDWSEntiteXSD
{
	/**
	 * @param reference inutilisé (le code généré passe null).
	 */
	public WDXSDEntiteJNI(String nomWS, String namespace, Object reference, String elementOuType)
	{
		super(WDWSManager.getDescription(nomWS).getDefinition(namespace, elementOuType));
	}
}
