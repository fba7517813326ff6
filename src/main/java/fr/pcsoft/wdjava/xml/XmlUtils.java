package fr.pcsoft.wdjava.xml;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Lecture de documents XML (DOM avec espaces de noms) et de leurs noms qualifiés.
 */
public final class XmlUtils
{
	private XmlUtils()
	{
	}

	/**
	 * Analyseur DOM qui tient compte des espaces de noms.
	 */
	public static DocumentBuilder getDocumentBuilder()
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		try
		{
			return dbf.newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Charge le document désigné par une URI (http:, file: ...) ou par un chemin de fichier.
	 */
	public static Document loadDocument(DocumentBuilder builder, String uri) throws XmlException
	{
		try
		{
			return uri.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*") ? builder.parse(uri) : builder.parse(new File(uri));
		}
		catch (IOException e)
		{
			throw new XmlException(uri + " : " + e, XmlException.ERREUR_LECTURE);
		}
		catch (SAXException e)
		{
			throw new XmlException(uri + " : " + e.getMessage(), XmlException.ERREUR_FORMAT);
		}
	}

	/**
	 * Nom qualifié d'un élément ou d'un attribut.
	 */
	public static QualifiedName getQualifiedName(Node noeud)
	{
		String nom = noeud.getLocalName();
		return new QualifiedName(noeud.getNamespaceURI(), nom != null ? nom : noeud.getNodeName());
	}

	/**
	 * Valeur d'un attribut (null s'il est absent) ; ns null : attribut sans espace de noms.
	 */
	public static String getAttribute(String nom, String ns, Element element)
	{
		Attr a = ns == null ? element.getAttributeNode(nom) : element.getAttributeNodeNS(ns, nom);
		return a != null ? a.getValue() : null;
	}

	/**
	 * Valeur "préfixe:nom" d'un attribut, résolue en nom qualifié (null si l'attribut est absent). Sans
	 * préfixe, l'espace de noms est nsDefaut, ou l'espace de noms par défaut de l'élément si nsDefaut est null.
	 */
	public static QualifiedName getQualifiedAttribute(Element element, String nom, String nsDefaut, String nsAttribut)
	{
		String valeur = getAttribute(nom, nsAttribut, element);
		if (valeur == null)
		{
			return null;
		}
		valeur = valeur.trim();
		int i = valeur.indexOf(':');
		String ns = i < 0 && nsDefaut != null ? nsDefaut : element.lookupNamespaceURI(i < 0 ? null : valeur.substring(0, i));
		return new QualifiedName(ns, valeur.substring(i + 1));
	}

	/**
	 * Premier enfant du type demandé (Element.class ...), null s'il n'y en a pas.
	 */
	public static <T extends Node> T getFirstChild(Node parent, Class<T> type)
	{
		Node n = parent.getFirstChild();
		return type.isInstance(n) || n == null ? type.cast(n) : getNextSibling(n, type);
	}

	/**
	 * Frère suivant du type demandé, null s'il n'y en a pas.
	 */
	public static <T extends Node> T getNextSibling(Node noeud, Class<T> type)
	{
		Node n = noeud.getNextSibling();
		while (n != null && !type.isInstance(n))
		{
			n = n.getNextSibling();
		}
		return type.cast(n);
	}
}
