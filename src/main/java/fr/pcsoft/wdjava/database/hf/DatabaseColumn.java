package fr.pcsoft.wdjava.database.hf;

import java.math.BigDecimal;

import android.database.Cursor;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDNumerique;

/**
 * Rubrique d'un fichier de données. Dans le buffer d'un fichier, c'est la valeur de l'enregistrement
 * en cours, du type que donne l'analyse ; seule, c'est une référence de clé par son nom.
 */
public class DatabaseColumn extends WDObjet
{
	private final String m_nom;
	private final boolean m_numerique;
	private String m_texte = "";
	private BigDecimal m_nombre = BigDecimal.ZERO;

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
