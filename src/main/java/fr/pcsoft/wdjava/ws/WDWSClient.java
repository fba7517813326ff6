package fr.pcsoft.wdjava.ws;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.net.http.WDHTTPReponse;
import fr.pcsoft.wdjava.net.http.WDHTTPRequete;
import fr.pcsoft.wdjava.ws.WDWSEntiteXSD.Definition;
import fr.pcsoft.wdjava.ws.WDWSManager.Description;
import fr.pcsoft.wdjava.ws.model.WsDocument;

/**
 * Client SOAP 1.1 (document/literal) d'un service d'un web service déclaré.
 */
public class WDWSClient extends WDObjet
{
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final String m_nomWS;
	private final Description m_description;
	private String m_adresse;
	private WsDocument m_document;

	WDWSClient(String nomWS, Description description, String adresse)
	{
		m_nomWS = nomWS;
		m_description = description;
		m_adresse = adresse;
	}

	/**
	 * Client d'un service (ou d'un port) du document de service : sa description WSDL est lue à l'adresse
	 * du document.
	 */
	public WDWSClient(WsDocument document, String serviceOuPort)
	{
		this(document.getName(), WDWSManager.getDescription(document), WDWSManager.getDescription(document).m_adresses.get(serviceOuPort));
		m_document = document;
	}

	/**
	 * Document de service du client (null pour un web service déclaré par le projet).
	 */
	public WsDocument getDefinition()
	{
		return m_document;
	}

	/**
	 * ..Adresse : l'adresse du service à laquelle les requêtes sont envoyées.
	 */
	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		if (propriete == EWDPropriete.PROP_ADRESSE)
		{
			m_adresse = valeur.getString();
		}
		else
		{
			super.setProp(propriete, valeur);
		}
	}

	/**
	 * Libère le document de service.
	 */
	@Override
	public void release()
	{
		if (m_document != null)
		{
			m_document.clear();
			m_document = null;
		}
	}

	@Override
	public String getString()
	{
		return m_adresse;
	}

	/**
	 * Appelle une opération : la requête devient le corps SOAP et la réponse l'élément &lt;operation&gt;Response.
	 * Un échec de transport, une erreur HTTP ou une faute SOAP est une erreur non fatale : ErreurDetectee passe
	 * à vrai et l'élément rendu est vide.
	 */
	public WDObjet invoquerMethode(String operation, WDObjet... requete)
	{
		WDErreurManager.debutAppel();
		Description.Operation op = m_description.m_operations.get(operation);
		if (op == null || op.m_sortie == null)
		{
			throw new WDException("La méthode <" + operation + "> n'existe pas dans le web service " + m_nomWS);
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
			.append(SOAP_ENV).append("\"><soap:Body>");
		for (int i = 0; i < op.m_entrees.size(); i++)
		{
			Definition d = op.m_entrees.get(i);
			WDObjet v = i < requete.length ? requete[i].getValeur() : null;
			WDWSEntiteXSD e = v instanceof WDWSEntiteXSD ? (WDWSEntiteXSD) v : new WDWSEntiteXSD(d);
			if (v != null && v != e)
			{
				e.setValeur(v);
			}
			e.ecrire(sb, d, "");
		}
		sb.append("</soap:Body></soap:Envelope>");
		WDWSEntiteXSD reponse = new WDWSEntiteXSD(op.m_sortie);
		String erreur;
		try
		{
			WDHTTPRequete http = new WDHTTPRequete(m_adresse);
			http.setEntete("SOAPAction", "\"" + op.m_action + "\"");
			http.setContenu("text/xml; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
			WDHTTPReponse r = http.envoyer();
			Element corps = premierElementDuCorps(r.getContenu());
			if (corps != null && corps.getLocalName().equals("Fault"))
			{
				erreur = "faute SOAP : " + texteFaute(corps);
			}
			else if (r.getCodeEtat() >= 300)
			{
				erreur = "erreur HTTP " + r.getCodeEtat();
			}
			else if (corps == null)
			{
				erreur = "réponse sans enveloppe SOAP";
			}
			else
			{
				reponse.lire(corps);
				return reponse;
			}
		}
		catch (IOException e)
		{
			erreur = e.getClass().getSimpleName() + " : " + e.getMessage();
		}
		WDErreurManager.erreurNonFatale("Échec de l'appel de la méthode <" + operation + "> du web service <" + m_nomWS
			+ "> (" + m_adresse + ") : " + erreur);
		return reponse;
	}

	/**
	 * Premier élément de soap:Body, null si le contenu n'est pas une enveloppe SOAP.
	 */
	private static Element premierElementDuCorps(byte[] contenu)
	{
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			Element enveloppe = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(contenu)).getDocumentElement();
			for (Element corps : WDWSManager.enfants(enveloppe, SOAP_ENV, "Body"))
			{
				NodeList l = corps.getChildNodes();
				for (int i = 0; i < l.getLength(); i++)
				{
					if (l.item(i) instanceof Element)
					{
						return (Element) l.item(i);
					}
				}
			}
		}
		catch (Exception e)
		{
			// pas du XML : la réponse est traitée comme sans enveloppe
		}
		return null;
	}

	private static String texteFaute(Element faute)
	{
		for (String nom : new String[] { "faultstring", "Text" })
		{
			NodeList l = faute.getElementsByTagNameNS("*", nom);
			if (l.getLength() > 0)
			{
				return l.item(0).getTextContent().trim();
			}
		}
		return faute.getTextContent().trim();
	}
}
