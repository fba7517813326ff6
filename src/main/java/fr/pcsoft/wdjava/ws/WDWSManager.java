/*
 * Maps web service names declared by the project to parsed WSDL descriptions, and keeps one client
 * for each name and service or port pair. declarerWebService only records a path. getClientWS
 * calls getDescription, which turns that path into a raw resource id through the project, parses
 * it namespace-aware and builds a Description. That Description indexes the schema globals,
 * message parts, operations with their SOAP actions, and port and service addresses, and it builds
 * Definition trees from them on demand. Descriptions and clients are cached in static maps, and
 * every access goes through class-level synchronization.
 */
package fr.pcsoft.wdjava.ws;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import android.content.Context;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.ws.WDWSEntiteXSD.Definition;
import fr.pcsoft.wdjava.ws.model.WsDocument;
import fr.pcsoft.wdjava.xml.XmlException;
import fr.pcsoft.wdjava.xml.XmlUtils;

/**
 * Web services déclarés par le projet : leur description WSDL (lue dans la ressource du projet) et leurs clients.
 */
public final class WDWSManager
{
	static final String WSDL = "http://schemas.xmlsoap.org/wsdl/";
	static final String SOAP11 = "http://schemas.xmlsoap.org/wsdl/soap/";
	static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/**
	 * Declaring the same name again replaces the path, but a description already cached in
	 * ms_descriptions keeps being returned, because getDescription checks that cache first.
	 */
	private static final Map<String, String> ms_chemins = new HashMap<String, String>();
	private static final Map<String, Description> ms_descriptions = new HashMap<String, Description>();
	/**
	 * Keyed by the web service name and the service or port name joined with a newline, so pairs
	 * such as ("a","bc") and ("ab","c") get distinct keys.
	 */
	private static final Map<String, WDWSClient> ms_clients = new HashMap<String, WDWSClient>();
	/**
	 * Weak keys let an entry vanish once its WsDocument is no longer strongly referenced
	 * elsewhere, after which the description is parsed again on the next call.
	 */
	private static final Map<WsDocument, Description> ms_documents = new WeakHashMap<WsDocument, Description>();

	private WDWSManager()
	{
	}

	/**
	 * Déclare un web service : son nom et le chemin de sa description, associé à une ressource par le projet.
	 */
	public static synchronized void declarerWebService(String nom, String cheminDescription)
	{
		ms_chemins.put(nom, cheminDescription);
	}

	/**
	 * Client du web service pour un service (ou un port) de sa description.
	 */
	public static synchronized WDWSClient getClientWS(String nomWS, String serviceOuPort)
	{
		String cle = nomWS + "\n" + serviceOuPort;
		WDWSClient client = ms_clients.get(cle);
		if (client == null)
		{
			// Throws WDException if the service is undeclared or its description is unreadable; in
			// that case nothing is cached and a later call tries again.
			Description d = getDescription(nomWS);
			// m_adresses holds both port names and service names, so either one selects the
			// endpoint.
			String adresse = d.m_adresses.get(serviceOuPort);
			if (adresse == null)
			{
				throw new WDException("Le service ou port <" + serviceOuPort + "> n'existe pas dans le web service " + nomWS);
			}
			client = new WDWSClient(nomWS, d, adresse);
			ms_clients.put(cle, client);
		}
		return client;
	}

	/**
	 * Description du web service déclaré, lue et analysée au premier appel.
	 */
	static synchronized Description getDescription(String nomWS)
	{
		Description d = ms_descriptions.get(nomWS);
		if (d != null)
		{
			return d;
		}
		String chemin = ms_chemins.get(nomWS);
		WDApplicationManager am = WDApplicationManager.getInstance();
		// An id of 0 covers three cases: no path was declared, there is no project, or the project
		// has no file associated with the path.
		int id = chemin == null || am.getProjet() == null ? 0 : am.getProjet().getIdFichierAssocie(chemin);
		if (id == 0)
		{
			throw new WDException("Le web service <" + nomWS + "> n'est pas déclaré dans le projet");
		}
		Context contexte = am.getContext();
		// try-with-resources closes the stream even when parsing fails. Every failure becomes a
		// WDException and leaves ms_descriptions unchanged.
		try (InputStream in = contexte.getResources().openRawResource(id))
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Must stay on, because enfants matches on getNamespaceURI and getLocalName, and
			// without namespace awareness no element would match.
			dbf.setNamespaceAware(true);
			d = new Description(dbf.newDocumentBuilder().parse(in).getDocumentElement());
		}
		catch (Exception e)
		{
			throw new WDException("Description du web service <" + nomWS + "> illisible : " + e.getMessage());
		}
		ms_descriptions.put(nomWS, d);
		return d;
	}

	/**
	 * Description WSDL lue à l'adresse d'un document de service (son nom), au premier appel.
	 */
	static synchronized Description getDescription(WsDocument document)
	{
		// The document's name is used as the location to load. A failed load throws and caches
		// nothing.
		Description d = ms_documents.get(document);
		if (d == null)
		{
			try
			{
				d = new Description(XmlUtils.loadDocument(XmlUtils.getDocumentBuilder(), document.getName()).getDocumentElement());
			}
			catch (XmlException e)
			{
				throw new WDException("Description du web service <" + document.getName() + "> illisible : " + e.getMessage());
			}
			ms_documents.put(document, d);
		}
		return d;
	}

	/**
	 * Description WSDL (SOAP 1.1, document/literal) : schéma, opérations et adresses.
	 */
	static final class Description
	{
		/** Opération : action SOAP, éléments des parties d'entrée et élément de la sortie. */
		static final class Operation
		{
			String m_action = "";
			final List<Definition> m_entrees = new ArrayList<Definition>();
			Definition m_sortie;
		}

		final Map<String, String> m_adresses = new HashMap<String, String>();
		final Map<String, Operation> m_operations = new HashMap<String, Operation>();
		private final Map<String, Element> m_elements = new HashMap<String, Element>();
		private final Map<String, Element> m_typesComplexes = new HashMap<String, Element>();
		private final Map<String, Element> m_typesSimples = new HashMap<String, Element>();
		private final Map<String, List<Definition>> m_enfantsParType = new HashMap<String, List<Definition>>();

		Description(Element racine)
		{
			// Message names are qualified with the WSDL target namespace, so the message
			// attributes of operations, resolved through qname, find them.
			String tns = racine.getAttribute("targetNamespace");
			List<Element> schemas = new ArrayList<Element>();
			for (Element types : enfants(racine, WSDL, "types"))
			{
				schemas.addAll(enfants(types, XSD, "schema"));
			}
			for (Element schema : schemas)
			{
				String ns = schema.getAttribute("targetNamespace");
				for (Element e : enfants(schema, XSD, null))
				{
					// Only top-level element, complexType and simpleType declarations are indexed.
					// A later declaration with the same qualified name replaces the earlier one.
					Map<String, Element> m = e.getLocalName().equals("element") ? m_elements
						: e.getLocalName().equals("complexType") ? m_typesComplexes
						: e.getLocalName().equals("simpleType") ? m_typesSimples : null;
					if (m != null)
					{
						// For example, namespace urn:a and name Foo give the key "{urn:a}Foo".
						m.put(cle(ns, e.getAttribute("name")), e);
					}
				}
			}
			// Maps each message key to the keys of its parts' element attributes, in document
			// order; a part without an element attribute still adds an entry.
			Map<String, List<String>> messages = new HashMap<String, List<String>>();
			for (Element message : enfants(racine, WSDL, "message"))
			{
				List<String> parties = new ArrayList<String>();
				for (Element partie : enfants(message, WSDL, "part"))
				{
					parties.add(qname(partie, partie.getAttribute("element")));
				}
				messages.put(cle(tns, message.getAttribute("name")), parties);
			}
			for (Element portType : enfants(racine, WSDL, "portType"))
			{
				for (Element op : enfants(portType, WSDL, "operation"))
				{
					Operation o = new Operation();
					// Each WSDL child of the operation is read: input keeps every part in order,
					// while output keeps only its first part (i == 0). Other children add nothing.
					for (Element es : enfants(op, WSDL, null))
					{
						List<String> parties = messages.get(qname(es, es.getAttribute("message")));
						// parties is null when the referenced message is not declared, and then
						// the loop is skipped.
						for (int i = 0; parties != null && i < parties.size(); i++)
						{
							Definition d = definitionGlobale(parties.get(i));
							if (es.getLocalName().equals("input"))
							{
								o.m_entrees.add(d);
							}
							else if (es.getLocalName().equals("output") && i == 0)
							{
								o.m_sortie = d;
							}
						}
					}
					// Operations are keyed by local name alone, so a same-named operation in a
					// later port type replaces the earlier one.
					m_operations.put(op.getAttribute("name"), o);
				}
			}
			for (Element binding : enfants(racine, WSDL, "binding"))
			{
				for (Element op : enfants(binding, WSDL, "operation"))
				{
					// Binding operations are matched to port-type operations by name. A name with
					// no port-type operation is ignored, and if there are several soap:operation
					// children the last soapAction wins.
					Operation o = m_operations.get(op.getAttribute("name"));
					for (Element soap : enfants(op, SOAP11, "operation"))
					{
						if (o != null)
						{
							o.m_action = soap.getAttribute("soapAction");
						}
					}
				}
			}
			for (Element service : enfants(racine, WSDL, "service"))
			{
				for (Element port : enfants(service, WSDL, "port"))
				{
					for (Element adresse : enfants(port, SOAP11, "address"))
					{
						String location = adresse.getAttribute("location");
						m_adresses.put(port.getAttribute("name"), location);
						// A service name takes the location of its first port with a soap:address,
						// while each port name keeps its own location.
						if (!m_adresses.containsKey(service.getAttribute("name")))
						{
							m_adresses.put(service.getAttribute("name"), location);
						}
					}
				}
			}
		}

		/**
		 * Élément global, ou type complexe global (l'élément porte alors le nom du type) ; namespace null :
		 * le premier de ce nom, quel que soit son espace de noms.
		 */
		Definition getDefinition(String namespace, String nom)
		{
			// With a null namespace the lookup goes by local name only, through cleLocale.
			String cle = namespace != null ? cle(namespace, nom) : cleLocale(nom);
			// Only global elements and complex types qualify; a global simple type name throws.
			if (m_elements.containsKey(cle) || m_typesComplexes.containsKey(cle))
			{
				return definitionGlobale(cle);
			}
			throw new WDException("L'élément ou le type <" + nom + "> n'existe pas dans l'espace de noms " + namespace);
		}

		/**
		 * Clé du premier élément global (ou à défaut type complexe global) de ce nom local.
		 */
		private String cleLocale(String nom)
		{
			// Element keys are listed before complex type keys. Among same-named entries of one
			// map, the match depends on HashMap iteration order.
			List<String> cles = new ArrayList<String>(m_elements.keySet());
			cles.addAll(m_typesComplexes.keySet());
			for (String c : cles)
			{
				if (c.endsWith("}" + nom))
				{
					return c;
				}
			}
			// Reached only when no key ends with "}nom". "{}nom" then matches nothing, so
			// getDefinition throws.
			return cle("", nom);
		}

		/**
		 * An element key yields the element's definition. Any other key is treated as a complex
		 * type with no simple type, whose children come from the shared cache.
		 */
		private Definition definitionGlobale(String cle)
		{
			Element e = m_elements.get(cle);
			if (e != null)
			{
				return definition(e, true);
			}
			// For example, "{urn:a}Foo" gives ns "urn:a" and name "Foo".
			String ns = cle.substring(1, cle.indexOf('}'));
			return new Definition(cle.substring(cle.indexOf('}') + 1), ns, null, false, enfantsDuType(cle));
		}

		private Definition definition(Element e, boolean global)
		{
			// Repetition applies only to local elements: maxOccurs "unbounded" or "5" gives true,
			// while an absent maxOccurs or "1" gives false.
			boolean repete = !global && !e.getAttribute("maxOccurs").isEmpty() && !e.getAttribute("maxOccurs").equals("1");
			if (e.hasAttribute("ref"))
			{
				// A ref takes the name, namespace, simple type and children of the global element,
				// but keeps the repetition computed for the referencing element.
				Definition d = definition(m_elements.get(qname(e, e.getAttribute("ref"))), true);
				return new Definition(d.m_nom, d.m_namespace, d.m_typeSimple, repete, d.m_enfants);
			}
			Element schema = e;
			// The enclosing xs:schema supplies the target namespace and elementFormDefault used
			// just below.
			while (!schema.getLocalName().equals("schema"))
			{
				schema = (Element) schema.getParentNode();
			}
			// Global elements are always qualified. A local element is qualified by
			// form="qualified", or by elementFormDefault="qualified" when it has no form
			// attribute; otherwise its namespace is "".
			boolean qualifie = global || "qualified".equals(e.getAttribute("form"))
				|| (!e.hasAttribute("form") && "qualified".equals(schema.getAttribute("elementFormDefault")));
			String ns = qualifie ? schema.getAttribute("targetNamespace") : "";
			String nom = e.getAttribute("name");
			if (e.hasAttribute("type"))
			{
				String type = qname(e, e.getAttribute("type"));
				// A named complex type shares its cached child list; any other named type resolves
				// to a built-in simple type name.
				if (m_typesComplexes.containsKey(type))
				{
					return new Definition(nom, ns, null, repete, enfantsDuType(type));
				}
				return new Definition(nom, ns, typeSimple(type), repete, null);
			}
			// An anonymous complex type gets a fresh child list on every call; it is not cached.
			List<Element> complexe = enfants(e, XSD, "complexType");
			if (!complexe.isEmpty())
			{
				List<Definition> liste = new ArrayList<Definition>();
				ajouterEnfants(complexe.get(0), liste);
				return new Definition(nom, ns, null, repete, liste);
			}
			List<Element> simple = enfants(e, XSD, "simpleType");
			// An element without any type is treated as "string".
			return new Definition(nom, ns, simple.isEmpty() ? "string" : typeSimple(simple.get(0)), repete, null);
		}

		/**
		 * Éléments enfants d'un type complexe global ; la liste est en cache avant d'être remplie (types récursifs).
		 */
		private List<Definition> enfantsDuType(String cle)
		{
			List<Definition> liste = m_enfantsParType.get(cle);
			if (liste == null)
			{
				liste = new ArrayList<Definition>();
				// The list goes into the cache before it is filled, so a recursive type reaching
				// itself gets the same list back instead of recursing forever; the list is
				// complete once the outer call returns.
				m_enfantsParType.put(cle, liste);
				ajouterEnfants(m_typesComplexes.get(cle), liste);
			}
			return liste;
		}

		private void ajouterEnfants(Element particule, List<Definition> liste)
		{
			for (Element e : enfants(particule, XSD, null))
			{
				String n = e.getLocalName();
				if (n.equals("element"))
				{
					liste.add(definition(e, false));
				}
				else if (n.equals("extension") && e.hasAttribute("base") && m_typesComplexes.containsKey(qname(e, e.getAttribute("base"))))
				{
					// For an extension of an indexed complex type, the base type's elements come
					// first, then the extension's own elements.
					liste.addAll(enfantsDuType(qname(e, e.getAttribute("base"))));
					ajouterEnfants(e, liste);
				}
				else if (n.equals("sequence") || n.equals("all") || n.equals("choice") || n.equals("complexContent") || n.equals("extension"))
				{
					// Group containers, and extensions whose base is not an indexed complex type,
					// are walked for their own elements. Attributes and annotations are skipped.
					ajouterEnfants(e, liste);
				}
			}
		}

		private String typeSimple(String cle)
		{
			Element e = m_typesSimples.get(cle);
			return e != null ? typeSimple(e) : cle.startsWith("{" + XSD + "}") ? cle.substring(XSD.length() + 2) : "string";
		}

		private String typeSimple(Element simpleType)
		{
			List<Element> r = enfants(simpleType, XSD, "restriction");
			// Without a restriction, as for a list or union type, the result is "string".
			return r.isEmpty() ? "string" : typeSimple(qname(r.get(0), r.get(0).getAttribute("base")));
		}

		private static String qname(Element contexte, String valeur)
		{
			int i = valeur.indexOf(':');
			// With no prefix, i is -1, so the default namespace is looked up and the whole value
			// is used as the name. For example, "tns:Foo" with tns bound to urn:a gives
			// "{urn:a}Foo". An unbound prefix gives namespace "".
			String ns = contexte.lookupNamespaceURI(i < 0 ? null : valeur.substring(0, i));
			return cle(ns == null ? "" : ns, valeur.substring(i + 1));
		}

		private static String cle(String ns, String nom)
		{
			return "{" + ns + "}" + nom;
		}
	}

	/**
	 * Éléments enfants directs (espace de noms et nom local ; nom null : tous).
	 */
	static List<Element> enfants(Element parent, String ns, String nom)
	{
		List<Element> liste = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			// ns.equals tolerates a null namespace URI, so elements with no namespace never match.
			if (n instanceof Element && ns.equals(n.getNamespaceURI()) && (nom == null || nom.equals(n.getLocalName())))
			{
				liste.add((Element) n);
			}
		}
		return liste;
	}
}
