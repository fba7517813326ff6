package fr.pcsoft.wdjava.ws;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;
import fr.pcsoft.wdjava.ws.model.WsDocument;

/**
 * Valeur d'un élément XSD d'un web service : structure (membres par nom), élément répété (occurrences
 * indicées à partir de 1) ou valeur simple typée par le schéma. Sait s'écrire et se lire en XML.
 */
public class WDWSEntiteXSD extends WDObjet
{
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final Set<String> ENTIERS = new HashSet<String>(Arrays.asList("int", "integer", "long", "short",
		"byte", "unsignedInt", "unsignedLong", "unsignedShort", "unsignedByte", "nonNegativeInteger",
		"positiveInteger", "negativeInteger", "nonPositiveInteger"));
	private static final Set<String> DATES = new HashSet<String>(Arrays.asList("date", "dateTime", "time"));
	private static final Pattern DATE_XSD = Pattern.compile(
		"(?:(-?\\d{4,})-(\\d{2})-(\\d{2}))?T?(?:(\\d{2}):(\\d{2}):(\\d{2})(?:\\.(\\d{1,3})\\d*)?)?.*");

	/**
	 * Élément du schéma : nom, espace de noms, type simple XSD (null pour un type complexe),
	 * répétition (maxOccurs > 1) et, pour un type complexe, les éléments enfants dans leur ordre.
	 */
	static final class Definition
	{
		final String m_nom;
		final String m_namespace;
		final String m_typeSimple;
		final boolean m_repete;
		final List<Definition> m_enfants;

		Definition(String nom, String namespace, String typeSimple, boolean repete, List<Definition> enfants)
		{
			m_nom = nom;
			m_namespace = namespace;
			m_typeSimple = typeSimple;
			m_repete = repete;
			m_enfants = enfants;
		}

		Definition getEnfant(String nom)
		{
			for (Definition d : m_enfants)
			{
				if (d.m_nom.equals(nom))
				{
					return d;
				}
			}
			for (Definition d : m_enfants)
			{
				if (d.m_nom.equalsIgnoreCase(nom))
				{
					return d;
				}
			}
			return null;
		}
	}

	private final Definition m_def;
	private final boolean m_tableau;
	private final Map<String, WDWSEntiteXSD> m_enfants = new LinkedHashMap<String, WDWSEntiteXSD>();
	private final List<WDWSEntiteXSD> m_occurrences = new ArrayList<WDWSEntiteXSD>();
	private String m_valeur;

	WDWSEntiteXSD(Definition def)
	{
		this(def, false);
	}

	/**
	 * Élément global (ou type complexe global) de ce nom dans la description du document de service.
	 */
	public WDWSEntiteXSD(WsDocument document, String nom)
	{
		this(WDWSManager.getDescription(document).getDefinition(null, nom));
	}

	private WDWSEntiteXSD(Definition def, boolean tableau)
	{
		m_def = def;
		m_tableau = tableau;
		m_valeur = valeurParDefaut();
	}

	/**
	 * Membre de la structure (créé vide à la première lecture), null si le schéma ne le déclare pas ; un élément
	 * répété rend la liste de ses occurrences.
	 */
	public WDWSEntiteXSD getElement(String membre)
	{
		Definition d = isComplexe() ? m_def.getEnfant(membre) : null;
		if (d == null)
		{
			return null;
		}
		WDWSEntiteXSD enfant = m_enfants.get(d.m_nom);
		if (enfant == null)
		{
			enfant = d.m_repete ? new Occurrences(d) : new WDWSEntiteXSD(d);
			m_enfants.put(d.m_nom, enfant);
		}
		return enfant;
	}

	/**
	 * Même rôle que getElement.
	 */
	public WDWSEntiteXSD getChild(String membre)
	{
		return getElement(membre);
	}

	@Override
	public WDObjet get(String membre)
	{
		WDWSEntiteXSD enfant = getElement(membre);
		if (enfant == null)
		{
			throw new WDException("Le membre <" + membre + "> n'existe pas dans l'élément " + m_def.m_nom);
		}
		return enfant;
	}

	/**
	 * Occurrence (à partir de 1) d'un élément répété ; elle est créée, avec celles qui la précèdent, si elle manque.
	 */
	@Override
	public WDObjet get(int indice)
	{
		if (!m_tableau)
		{
			return super.get(indice);
		}
		if (indice < 1)
		{
			throw new WDException("Indice " + indice + " invalide pour l'élément " + m_def.m_nom);
		}
		while (m_occurrences.size() < indice)
		{
			m_occurrences.add(new WDWSEntiteXSD(m_def));
		}
		return m_occurrences.get(indice - 1);
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		if (propriete == EWDPropriete.PROP_OCCURRENCE)
		{
			return new WDEntier4(m_tableau ? m_occurrences.size() : 1);
		}
		return super.getProp(propriete);
	}

	/**
	 * Copie une autre structure (membres appariés par nom) ou affecte une valeur simple.
	 */
	@Override
	public void setValeur(WDObjet valeur)
	{
		WDObjet v = valeur.getValeur();
		if (v instanceof WDWSEntiteXSD)
		{
			copier((WDWSEntiteXSD) v);
		}
		else if (!m_tableau && !isComplexe())
		{
			m_valeur = convertir(v);
		}
		else
		{
			super.setValeur(v);
		}
	}

	private void copier(WDWSEntiteXSD source)
	{
		if (source == this)
		{
			return;
		}
		if (m_tableau)
		{
			List<WDWSEntiteXSD> occurrences = source.m_tableau ? new ArrayList<WDWSEntiteXSD>(source.m_occurrences) : Arrays.asList(source);
			m_occurrences.clear();
			for (WDWSEntiteXSD o : occurrences)
			{
				((WDWSEntiteXSD) get(m_occurrences.size() + 1)).copier(o);
			}
		}
		else if (source.m_tableau)
		{
			copier(source.m_occurrences.isEmpty() ? new WDWSEntiteXSD(m_def) : source.m_occurrences.get(0));
		}
		else if (!isComplexe())
		{
			m_valeur = source.isComplexe() ? valeurParDefaut() : convertir(source);
		}
		else
		{
			for (Definition d : m_def.m_enfants)
			{
				WDWSEntiteXSD s = source.m_enfants.get(d.m_nom);
				if (s == null)
				{
					m_enfants.remove(d.m_nom);
				}
				else
				{
					getElement(d.m_nom).copier(s);
				}
			}
		}
	}

	@Override
	public String getString()
	{
		return m_tableau || isComplexe() ? "" : m_valeur;
	}

	@Override
	public boolean isNumerique()
	{
		return isNombre() || isType("boolean");
	}

	@Override
	public BigDecimal getBigDecimal()
	{
		return isNumerique() ? toBigDecimal(m_valeur, BigDecimal.ZERO) : super.getBigDecimal();
	}

	@Override
	public boolean getBoolean()
	{
		return isType("boolean") ? "1".equals(m_valeur) : super.getBoolean();
	}

	private boolean isComplexe()
	{
		return m_def.m_typeSimple == null;
	}

	private boolean isType(String type)
	{
		return !m_tableau && type.equals(m_def.m_typeSimple);
	}

	private boolean isNombre()
	{
		String t = m_def.m_typeSimple;
		return !m_tableau && t != null && (ENTIERS.contains(t) || t.equals("decimal") || t.equals("double") || t.equals("float"));
	}

	private String valeurParDefaut()
	{
		return isNombre() || isType("boolean") ? "0" : "";
	}

	/**
	 * Valeur simple dans la forme du runtime : booléen "1"/"0", nombre en clair, date "AAAAMMJJ[HHMMSSmmm]".
	 */
	private String convertir(WDObjet v)
	{
		if (isType("boolean"))
		{
			return v.getBoolean() ? "1" : "0";
		}
		if (isNombre())
		{
			BigDecimal n = v.isNumerique() ? v.getBigDecimal() : toBigDecimal(v.getString(), BigDecimal.ZERO);
			return texteNombre(n == null ? BigDecimal.ZERO : n);
		}
		String s = v.getString();
		return DATES.contains(m_def.m_typeSimple) && !s.matches("\\d*") ? depuisTexteXSD(s) : s;
	}

	private String texteNombre(BigDecimal n)
	{
		if (ENTIERS.contains(m_def.m_typeSimple))
		{
			n = n.setScale(0, RoundingMode.HALF_UP);
		}
		return n.signum() == 0 ? "0" : n.stripTrailingZeros().toPlainString();
	}

	/**
	 * Texte XSD (true/false, 2024-01-31, 2024-01-31T10:20:30) vers la forme du runtime.
	 */
	private String depuisTexteXSD(String texte)
	{
		String t = texte.trim();
		if (isType("boolean"))
		{
			return t.equals("true") || t.equals("1") ? "1" : "0";
		}
		if (isNombre())
		{
			BigDecimal n = toBigDecimal(t, null);
			return n == null ? "0" : texteNombre(n);
		}
		if (!DATES.contains(m_def.m_typeSimple))
		{
			return texte;
		}
		Matcher m = DATE_XSD.matcher(t);
		if (t.isEmpty() || !m.matches())
		{
			return t;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= 7; i++)
		{
			if (m.group(i) != null)
			{
				sb.append(i == 7 ? (m.group(i) + "00").substring(0, 3) : m.group(i));
			}
		}
		return sb.toString();
	}

	/**
	 * Forme du runtime vers le texte XSD ; null pour une date vide (l'élément n'est pas écrit).
	 */
	private String texteXSD()
	{
		String t = m_def.m_typeSimple;
		if (t.equals("boolean"))
		{
			return "1".equals(m_valeur) ? "true" : "false";
		}
		if (!DATES.contains(t))
		{
			return m_valeur;
		}
		String c = m_valeur.replaceAll("\\D", "");
		if (c.isEmpty())
		{
			return null;
		}
		c = ((t.equals("time") ? "00000000" : "") + c + "00000000000000000").substring(0, 17);
		String date = c.substring(0, 4) + "-" + c.substring(4, 6) + "-" + c.substring(6, 8);
		String heure = c.substring(8, 10) + ":" + c.substring(10, 12) + ":" + c.substring(12, 14)
			+ (c.endsWith("000") ? "" : "." + c.substring(14));
		return t.equals("date") ? date : t.equals("time") ? heure : date + "T" + heure;
	}

	/**
	 * Écrit l'élément (toutes ses occurrences pour un élément répété) sous le nom et dans l'espace de noms de def.
	 */
	void ecrire(StringBuilder sb, Definition def, String nsParent)
	{
		if (m_tableau)
		{
			for (WDWSEntiteXSD o : m_occurrences)
			{
				o.ecrire(sb, def, nsParent);
			}
			return;
		}
		String texte = isComplexe() ? "" : texteXSD();
		if (texte == null)
		{
			return;
		}
		sb.append('<').append(def.m_nom);
		if (!def.m_namespace.equals(nsParent))
		{
			sb.append(" xmlns=\"").append(echapper(def.m_namespace)).append('"');
		}
		sb.append('>').append(echapper(texte));
		if (isComplexe())
		{
			for (Definition d : m_def.m_enfants)
			{
				WDWSEntiteXSD enfant = m_enfants.get(d.m_nom);
				if (enfant != null)
				{
					enfant.ecrire(sb, d, def.m_namespace);
				}
			}
		}
		sb.append("</").append(def.m_nom).append('>');
	}

	/**
	 * Remplit l'élément depuis le XML reçu ; les éléments que le schéma ne connaît pas sont ignorés.
	 */
	void lire(Element e)
	{
		if ("true".equals(e.getAttributeNS(XSI, "nil")))
		{
			return;
		}
		if (!isComplexe())
		{
			m_valeur = depuisTexteXSD(e.getTextContent());
			return;
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
		{
			String nom = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
			if (n instanceof Element && m_def.getEnfant(nom) != null)
			{
				WDWSEntiteXSD enfant = getElement(nom);
				WDWSEntiteXSD cible = enfant.m_tableau ? (WDWSEntiteXSD) enfant.get(enfant.m_occurrences.size() + 1) : enfant;
				cible.lire((Element) n);
			}
		}
	}

	/**
	 * Élément répété : la liste de ses occurrences.
	 */
	private static final class Occurrences extends WDWSEntiteXSD implements IWDCollection
	{
		Occurrences(Definition def)
		{
			super(def, true);
		}

		@Override
		public long getNbElementTotal()
		{
			return ((WDWSEntiteXSD) this).m_occurrences.size();
		}

		@Override
		public WDObjet getElementByIndice(long indice)
		{
			return indice >= 0 && indice < getNbElementTotal() ? get((int) indice + 1) : null;
		}
	}

	static String echapper(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
