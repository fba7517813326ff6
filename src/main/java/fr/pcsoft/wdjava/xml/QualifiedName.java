package fr.pcsoft.wdjava.xml;

/**
 * Nom qualifié lu dans un document (nom d'un noeud ou valeur "préfixe:nom" d'un attribut).
 */
public class QualifiedName extends XmlName
{
	public QualifiedName(String namespace, String nomLocal)
	{
		super(namespace, nomLocal);
	}
}
