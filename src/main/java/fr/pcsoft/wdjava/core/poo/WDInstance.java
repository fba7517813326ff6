/*
 * Wraps another WDObjet and forwards value reads, type, null and allocation tests, member and
 * index access and property reads and writes to it, so the wrapper behaves like the object it
 * holds. The wrapped object is fixed at construction, and every write lands on that object.
 */
package fr.pcsoft.wdjava.core.poo;

import java.math.BigDecimal;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Instance d'un objet : délègue valeur, membres et propriétés à l'objet enveloppé.
 */
public class WDInstance extends WDObjet
{
	private final WDObjet m_objet;

	public WDInstance(WDObjet objet)
	{
		// Must not be null: every method dereferences it without a check.
		m_objet = objet;
	}

	@Override
	public WDObjet getValeur()
	{
		return m_objet.getValeur();
	}

	@Override
	public String getString()
	{
		return m_objet.getString();
	}

	@Override
	public BigDecimal getBigDecimal()
	{
		return m_objet.getBigDecimal();
	}

	@Override
	public boolean getBoolean()
	{
		return m_objet.getBoolean();
	}

	@Override
	public boolean isNumerique()
	{
		return m_objet.isNumerique();
	}

	@Override
	public int getTypeVar()
	{
		return m_objet.getTypeVar();
	}

	@Override
	public boolean isValeurNull()
	{
		return m_objet.isValeurNull();
	}

	@Override
	public boolean isAlloue()
	{
		return m_objet.isAlloue();
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Stores the argument's getValeur rather than the argument, so when the argument is itself
		// a WDInstance, its wrapped object's value is what gets stored.
		m_objet.setValeur(valeur.getValeur());
	}

	@Override
	public WDObjet get(String membre)
	{
		return m_objet.get(membre);
	}

	@Override
	public WDObjet get(int indice)
	{
		return m_objet.get(indice);
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		return m_objet.getProp(propriete);
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		m_objet.setProp(propriete, valeur);
	}
}
