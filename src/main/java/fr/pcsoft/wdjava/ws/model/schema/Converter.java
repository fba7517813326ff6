package fr.pcsoft.wdjava.ws.model.schema;

/**
 * Construction des déclarations d'un schéma XSD pendant sa lecture.
 */
public interface Converter
{
	/**
	 * Espace de noms des noms sans préfixe dans les valeurs d'attributs.
	 */
	String getDefaultNamespace();

	/**
	 * Élément ; global : il est rangé sous son nom dans le schéma.
	 */
	InputValue createInputValue(String name, boolean global);

	/**
	 * Type simple ; anonyme (défini dans un élément) : il n'est pas rangé sous son nom.
	 */
	HeaderValue createHeaderValue(String name, boolean anonymous);

	/**
	 * Type complexe ; anonyme (défini dans un élément) : il n'est pas rangé sous son nom.
	 */
	MethodDef createMethodDef(String name, boolean anonymous);

	void setTargetNamespace(String ns);

	void setSchemaNamespace(String ns);
}
