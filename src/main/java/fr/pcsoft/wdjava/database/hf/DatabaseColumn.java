package fr.pcsoft.wdjava.database.hf;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import android.database.Cursor;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDNumerique;

/**
 * Rubrique d'un fichier de données. Dans le buffer d'un fichier, c'est la valeur de l'enregistrement
 * en cours, du type que donne l'analyse ; seule, c'est une référence de clé par son nom.
 */
public class DatabaseColumn extends WDObjet implements DataItem, HFItem
{
	private final String m_nom;
	private final boolean m_numerique;
	private String m_texte = "";
	private BigDecimal m_nombre = BigDecimal.ZERO;
	private DatabaseTable m_fichier;
	private int m_type;
	private int m_taille;
	private int m_typeCle;
	private int m_nbElements;
	private Object m_valeurDefaut;
	private boolean m_desactivee;
	private boolean m_indicateur;
	private boolean m_donnees;
	private boolean m_nullAutorise = true;
	private boolean m_clePrimaire;
	private boolean m_autoIncrement;
	private final Map<String, Boolean> m_composantes = new LinkedHashMap<String, Boolean>();

	/**
	 * Référence à une rubrique par son nom seul (clé de recherche ou de parcours).
	 */
	public DatabaseColumn(String nom)
	{
		this(nom, false);
	}

	DatabaseColumn(String nom, boolean numerique)
	{
		m_nom = nom;
		m_numerique = numerique;
	}

	public String getName()
	{
		return m_nom;
	}

	/**
	 * Fichier qui contient la rubrique, null pour une référence par nom seul.
	 */
	public DatabaseTable getOwnerTable()
	{
		return m_fichier;
	}

	void setOwnerTable(DatabaseTable fichier)
	{
		m_fichier = fichier;
	}

	/**
	 * Nom SQL de la rubrique, entre délimiteurs du dialecte si demandé.
	 */
	public String getSqlName(boolean delimite, SqlDialect dialecte)
	{
		return delimite ? dialecte.quoteName(m_nom) : m_nom;
	}

	/**
	 * Type de la rubrique (code de la description).
	 */
	public int getType()
	{
		return m_type;
	}

	public void setType(int type)
	{
		m_type = type;
	}

	/**
	 * Taille de la rubrique (sa limite dans la description).
	 */
	public int getSize()
	{
		return m_taille;
	}

	public void setLimit(int taille)
	{
		m_taille = taille;
	}

	/**
	 * Genre de clé (index de la description) : 0 aucune, 1 clé avec doublons, 2 clé unique.
	 */
	public int getKeyType()
	{
		return m_typeCle;
	}

	public void setIndex(int typeCle)
	{
		m_typeCle = typeCle;
	}

	public void setCount(int nbElements)
	{
		m_nbElements = nbElements;
	}

	/**
	 * Valeur par défaut (la valeur de la description), null si elle n'en a pas.
	 */
	public Object getDefaultValue()
	{
		return m_valeurDefaut;
	}

	/**
	 * Valeur de la description (valeur par défaut) ; ce n'est pas la valeur de l'enregistrement.
	 */
	public void setValue(String valeur)
	{
		m_valeurDefaut = valeur;
	}

	void setNullAutorise(boolean nullAutorise)
	{
		m_nullAutorise = nullAutorise;
	}

	void setClePrimaire(boolean clePrimaire, boolean autoIncrement)
	{
		m_clePrimaire = clePrimaire;
		m_autoIncrement = autoIncrement;
	}

	/**
	 * Une rubrique désactivée dans la description n'existe pas dans la base (rubrique virtuelle).
	 */
	public void setDisabled(boolean desactivee)
	{
		m_desactivee = desactivee;
	}

	public boolean isVirtual()
	{
		return m_desactivee;
	}

	public void setFlag(boolean indicateur)
	{
		m_indicateur = indicateur;
	}

	public void setData(boolean donnees)
	{
		m_donnees = donnees;
	}

	/**
	 * Ajoute une rubrique composante (clé composée).
	 */
	public void putValue(String composante, boolean valeur)
	{
		m_composantes.put(composante, valeur);
	}

	/**
	 * Composantes d'une clé composée, par leur nom.
	 */
	public Map<String, Boolean> getComponents()
	{
		return m_composantes;
	}

	public boolean isCompositeKey()
	{
		return !m_composantes.isEmpty();
	}

	public boolean isAutoIncrement()
	{
		return m_autoIncrement;
	}

	public boolean isNullable()
	{
		return m_nullAutorise && !isPrimaryKey();
	}

	/**
	 * Vrai pour la clé primaire : celle du schéma ou celle que nomme la description du fichier.
	 */
	public boolean isPrimaryKey()
	{
		return m_clePrimaire || (m_fichier != null && m_nom.equalsIgnoreCase(m_fichier.getPrimaryKey()));
	}

	public boolean isUniqueKey()
	{
		return m_typeCle == 2;
	}

	public boolean isIndexed()
	{
		return m_typeCle != 0;
	}

	public boolean isKey()
	{
		return m_typeCle != 0 || isPrimaryKey();
	}

	@Override
	public boolean isNumerique()
	{
		return m_numerique;
	}

	@Override
	public String getString()
	{
		if (!m_numerique)
		{
			return m_texte;
		}
		return m_nombre.signum() == 0 ? "0" : m_nombre.stripTrailingZeros().toPlainString();
	}

	@Override
	public BigDecimal getBigDecimal()
	{
		return m_numerique ? m_nombre : super.getBigDecimal();
	}

	/**
	 * Copie de la valeur de l'enregistrement en cours.
	 */
	@Override
	public WDObjet getValeur()
	{
		return m_numerique ? new WDNumerique(m_nombre) : new WDChaineU(m_texte);
	}

	/**
	 * Copie la valeur, convertie dans le type de la rubrique.
	 */
	@Override
	public void setValeur(WDObjet valeur)
	{
		if (m_numerique)
		{
			m_nombre = valeur.getBigDecimal();
		}
		else
		{
			m_texte = valeur.getString();
		}
	}

	/**
	 * Remet la rubrique à vide (0 ou chaîne vide).
	 */
	void vider()
	{
		m_texte = "";
		m_nombre = BigDecimal.ZERO;
	}

	/**
	 * Valeur lue en base dans la colonne i du curseur (NULL : vide). Un réel est lu en double et non en
	 * texte, que le curseur arrondirait.
	 */
	void lire(Cursor c, int i)
	{
		vider();
		switch (c.getType(i))
		{
			case Cursor.FIELD_TYPE_NULL:
				return;
			case Cursor.FIELD_TYPE_INTEGER:
				setValeur(new WDNumerique(BigDecimal.valueOf(c.getLong(i))));
				return;
			case Cursor.FIELD_TYPE_FLOAT:
				setValeur(new WDNumerique(BigDecimal.valueOf(c.getDouble(i))));
				return;
			default:
				setValeur(new WDChaineU(c.getString(i)));
		}
	}

	/**
	 * Valeur à écrire en base : Long ou Double pour une rubrique numérique, String sinon.
	 */
	Object getValeurBase()
	{
		if (!m_numerique)
		{
			return m_texte;
		}
		BigDecimal n = m_nombre.stripTrailingZeros();
		if (n.scale() <= 0 && n.toBigInteger().bitLength() < 64)
		{
			return n.longValue();
		}
		return n.doubleValue();
	}
}
