/*
 * Holds the messages, port types, bindings and element lists of one WSDL document or imported
 * schema, keyed by XmlName. The createX(String) methods qualify names with the current target
 * namespace, so setTargetNamespace must come before them. add links each new node to this schema
 * and stores it under getElement(), replacing any node already stored under that name. clear
 * releases every node and the type mapper, then detaches the document.
 */
package fr.pcsoft.wdjava.ws.model;

import java.util.HashMap;
import java.util.Map;

import fr.pcsoft.wdjava.xml.XmlName;

/**
 * Définitions lues dans un document WSDL (ou un schéma importé) : messages, port-types, bindings,
 * listes d'éléments et types du schéma, rangés sous leur nom qualifié par l'espace de noms cible.
 */
public class Schema implements RootedNode
{
	private WsDocument document = null;
	private String targetNamespace = "";
	private TypeMapper typeMapper = null;
	private final Map<XmlName, Message> messages = new HashMap<XmlName, Message>();
	private final Map<XmlName, PortType> portTypes = new HashMap<XmlName, PortType>();
	private final Map<XmlName, Binding> bindings = new HashMap<XmlName, Binding>();
	private final Map<XmlName, ElementList> elementLists = new HashMap<XmlName, ElementList>();

	final void setDocument(WsDocument p_document)
	{
		document = p_document;
	}

	@Override
	public WsDocument getRoot()
	{
		return document;
	}

	@Override
	public void clear()
	{
		clear(messages);
		clear(portTypes);
		clear(bindings);
		clear(elementLists);
		if (typeMapper != null)
		{
			typeMapper.clear();
			typeMapper = null;
		}
		document = null;
	}

	public final String getTargetNamespace()
	{
		return targetNamespace;
	}

	final void setTargetNamespace(String p_ns)
	{
		// null is stored as "", so names created afterwards never carry a null namespace.
		targetNamespace = p_ns != null ? p_ns : "";
	}

	/**
	 * Types du schéma (créé vide au premier appel).
	 */
	public final TypeMapper getTypeMapper()
	{
		if (typeMapper == null)
		{
			// Passing a null map links the mapper to this schema without registering it in any
			// map.
			typeMapper = add(null, new TypeMapper());
		}
		return typeMapper;
	}

	final Message createMessage(String p_name)
	{
		return createMessageRef(new XmlName(targetNamespace, p_name));
	}

	/**
	 * Message référencé avant sa définition (ou défini) sous ce nom qualifié.
	 */
	final Message createMessageRef(XmlName p_name)
	{
		// A new Message is always created, so a second call with the same name replaces the first
		// in the map; findMessage returns the existing one.
		return add(messages, new Message(p_name));
	}

	final Binding createBinding(String p_name)
	{
		return createBindingRef(new XmlName(targetNamespace, p_name));
	}

	final Binding createBindingRef(XmlName p_name)
	{
		return add(bindings, new Binding(p_name));
	}

	final PortType createPortType(String p_name)
	{
		return createPortTypeRef(new XmlName(targetNamespace, p_name));
	}

	final PortType createPortTypeRef(XmlName p_name)
	{
		return add(portTypes, new PortType(p_name));
	}

	final ElementList createElementList(String p_name)
	{
		return add(elementLists, new ElementList(new XmlName(targetNamespace, p_name)));
	}

	final Binding findBinding(XmlName p_name)
	{
		return bindings.get(p_name);
	}

	final Message findMessage(XmlName p_name)
	{
		return messages.get(p_name);
	}

	final PortType findPortType(XmlName p_name)
	{
		return portTypes.get(p_name);
	}

	final ElementList findElementList(XmlName p_name)
	{
		return elementLists.get(p_name);
	}

	private static void clear(Map<XmlName, ? extends AbstractXmlNode> map)
	{
		for (AbstractXmlNode n : map.values())
		{
			// Each node releases its own links before the map is emptied.
			n.clear();
		}
		map.clear();
	}

	private <T extends AbstractXmlNode> T add(Map<XmlName, ? super T> map, T node)
	{
		// The node is linked to its schema before it becomes reachable through the map.
		node.setSchema(this);
		if (map != null)
		{
			map.put(node.getElement(), node);
		}
		return node;
	}
}
