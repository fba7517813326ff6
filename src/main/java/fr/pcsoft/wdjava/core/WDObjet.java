package fr.pcsoft.wdjava.core;

import java.math.BigDecimal;

import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDNumerique;

/**
 * Racine de toutes les valeurs du runtime : conversions, membres, propriétés et opérateurs.
 */
public abstract class WDObjet implements Cloneable
{
	/**
	 * Vrai quand le dernier appel qui peut échouer (web service, HTTP) a échoué.
	 */
	public static final WDObjet ErreurDetectee = new WDBooleen(false);

	/**
	 * Valeur sous forme de chaîne.
	 */
	public abstract String getString();

	/**
	 * Valeur réelle (un WDInstance rend l'objet qu'il enveloppe).
	 */
	public WDObjet getValeur()
	{
		return this;
	}

	/**
	 * Vrai pour les types numériques : les opérateurs calculent au lieu de concaténer.
	 */
	public boolean isNumerique()
	{
		return false;
	}

	public BigDecimal getBigDecimal()
	{
		return toBigDecimal(getString(), BigDecimal.ZERO);
	}

	public double getDouble()
	{
		return getBigDecimal().doubleValue();
	}

	public long getLong()
	{
		return getBigDecimal().longValue();
	}

	public int getInt()
	{
		return (int) getLong();
	}

	public boolean getBoolean()
	{
		String s = getString().trim();
		if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("vrai"))
		{
			return true;
		}
		BigDecimal n = toBigDecimal(s, null);
		return n != null && n.signum() != 0;
	}

	public String getNomType()
	{
		return getClass().getSimpleName();
	}

	/**
	 * Code du type WL de la valeur (1 booléen, 13 numérique, 16 chaîne, 111 objet ; 0 si le type n'a
	 * pas de code).
	 */
	public int getTypeVar()
	{
		return 0;
	}

	/**
	 * Vrai si la valeur est Null.
	 */
	public boolean isValeurNull()
	{
		return false;
	}

	/**
	 * Vrai si la variable est allouée (faux pour une variable dont la déclaration n'a pas été exécutée).
	 */
	public boolean isAlloue()
	{
		return true;
	}

	/**
	 * L'objet (ou l'objet qu'il enveloppe) vu dans le type demandé, null s'il n'est pas de ce type.
	 */
	public <T> T checkType(Class<T> type)
	{
		if (type.isInstance(this))
		{
			return type.cast(this);
		}
		WDObjet valeur = getValeur();
		return valeur != this && type.isInstance(valeur) ? type.cast(valeur) : null;
	}

	/**
	 * Copie de l'objet (copie de surface : les types qui possèdent des objets modifiables les copient
	 * eux-mêmes).
	 */
	public WDObjet getClone()
	{
		try
		{
			return (WDObjet) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new WDException("Impossible de copier un objet " + getNomType());
		}
	}

	/**
	 * Libère les ressources de l'objet (rien par défaut).
	 */
	public void release()
	{
	}

	/**
	 * Remet la variable à sa valeur initiale (rien par défaut).
	 */
	public void razVariable()
	{
	}

	/**
	 * Copie la valeur (jamais d'alias).
	 */
	public void setValeur(WDObjet valeur)
	{
		throw new WDException("Impossible d'affecter une valeur à un objet " + getNomType());
	}

	public void setValeur(String valeur)
	{
		setValeur(new WDChaineU(valeur));
	}

	public void setValeur(int valeur)
	{
		setValeur(new WDEntier4(valeur));
	}

	public void setValeur(boolean valeur)
	{
		setValeur(new WDBooleen(valeur));
	}

	/**
	 * Membre d'une structure.
	 */
	public WDObjet get(String membre)
	{
		throw new WDException("Le membre <" + membre + "> n'existe pas sur un objet " + getNomType());
	}

	/**
	 * Élément d'un tableau (indice à partir de 1).
	 */
	public WDObjet get(int indice)
	{
		throw new WDException("Un objet " + getNomType() + " n'est pas indicé");
	}

	public WDObjet get(WDObjet indice)
	{
		return get(indice.getInt());
	}

	public WDObjet getProp(EWDPropriete propriete)
	{
		throw new WDException("La propriété " + propriete + " n'est pas disponible sur un objet " + getNomType());
	}

	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		throw new WDException("La propriété " + propriete + " n'est pas disponible sur un objet " + getNomType());
	}

	public void setProp(EWDPropriete propriete, String valeur)
	{
		setProp(propriete, new WDChaineU(valeur));
	}

	public void setProp(EWDPropriete propriete, int valeur)
	{
		setProp(propriete, new WDEntier4(valeur));
	}

	public void setProp(EWDPropriete propriete, boolean valeur)
	{
		setProp(propriete, new WDBooleen(valeur));
	}

	public boolean opEgal(Object valeur, int option)
	{
		return comparer(valeur) == 0;
	}

	public boolean opDiff(Object valeur)
	{
		return comparer(valeur) != 0;
	}

	public boolean opSup(Object valeur)
	{
		return comparer(valeur) > 0;
	}

	public boolean opSupEgal(Object valeur)
	{
		return comparer(valeur) >= 0;
	}

	public boolean opInf(Object valeur)
	{
		return comparer(valeur) < 0;
	}

	public boolean opInfEgal(Object valeur)
	{
		return comparer(valeur) <= 0;
	}

	/**
	 * Addition pour un nombre, concaténation pour une chaîne.
	 */
	public WDObjet opPlus(Object valeur)
	{
		WDObjet v = versWDObjet(valeur);
		if (getValeur().isNumerique())
		{
			return new WDNumerique(getBigDecimal().add(v.getBigDecimal()));
		}
		return new WDChaineU(getString() + v.getString());
	}

	public WDObjet opMoins(Object valeur)
	{
		return new WDNumerique(getBigDecimal().subtract(versWDObjet(valeur).getBigDecimal()));
	}

	public WDObjet opMult(Object valeur)
	{
		return new WDNumerique(getBigDecimal().multiply(versWDObjet(valeur).getBigDecimal()));
	}

	public void opInc()
	{
		setValeur(opPlus(1));
	}

	/**
	 * Compare deux valeurs : en booléen si l'une est booléenne, en nombre si l'une est numérique
	 * et que les deux se lisent comme des nombres, sinon en chaîne.
	 */
	public int comparer(Object valeur)
	{
		WDObjet a = getValeur();
		WDObjet b = versWDObjet(valeur).getValeur();
		if (a instanceof WDBooleen || b instanceof WDBooleen)
		{
			return Boolean.compare(a.getBoolean(), b.getBoolean());
		}
		if (a.isNumerique() || b.isNumerique())
		{
			BigDecimal na = a.isNumerique() ? a.getBigDecimal() : toBigDecimal(a.getString(), null);
			BigDecimal nb = b.isNumerique() ? b.getBigDecimal() : toBigDecimal(b.getString(), null);
			if (na != null && nb != null)
			{
				return na.compareTo(nb);
			}
		}
		return a.getString().compareTo(b.getString());
	}

	/**
	 * Convertit une valeur Java (String, Integer, Long, Boolean, Double) en valeur du runtime.
	 */
	public static WDObjet versWDObjet(Object valeur)
	{
		if (valeur instanceof WDObjet)
		{
			return (WDObjet) valeur;
		}
		if (valeur instanceof Boolean)
		{
			return new WDBooleen((Boolean) valeur);
		}
		if (valeur instanceof Integer)
		{
			return new WDEntier4((Integer) valeur);
		}
		if (valeur instanceof Number)
		{
			return new WDNumerique(new BigDecimal(valeur.toString()));
		}
		return new WDChaineU(valeur == null ? "" : valeur.toString());
	}

	/**
	 * Lit un nombre ; une chaîne vide vaut 0, une chaîne qui n'est pas un nombre rend defaut.
	 */
	public static BigDecimal toBigDecimal(String s, BigDecimal defaut)
	{
		String t = s == null ? "" : s.trim();
		if (t.isEmpty())
		{
			return BigDecimal.ZERO;
		}
		try
		{
			return new BigDecimal(t);
		}
		catch (NumberFormatException e)
		{
			return defaut;
		}
	}

	@Override
	public String toString()
	{
		return getString();
	}
}
