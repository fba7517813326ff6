package fr.pcsoft.wdjava.ui.champs.zr;

import java.math.BigDecimal;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/**
 * Attribut d'une zone répétée : une valeur par ligne, éventuellement liée à une propriété d'un
 * champ de la ligne.
 */
public class WDAttributZR extends WDObjet
{
	private String m_nom = "";
	private WDChamp m_champAssocie;
	private EWDPropriete m_proprieteAssociee = EWDPropriete.PROP_VALEUR;
	WDZoneRepetee m_zone;

	public void initialiserObjet()
	{
	}

	public void setNom(String nom)
	{
		m_nom = nom;
	}

	public String getNom()
	{
		return m_nom;
	}

	public void setChampAssocie(WDChamp champ)
	{
		m_champAssocie = champ;
	}

	public WDChamp getChampAssocie()
	{
		return m_champAssocie;
	}

	public void setProprieteAssocie(EWDPropriete propriete)
	{
		m_proprieteAssociee = propriete;
	}

	public EWDPropriete getProprieteAssociee()
	{
		return m_proprieteAssociee;
	}

	public void terminerInitialisation()
	{
	}

	/**
	 * Valeur de l'attribut dans une ligne (à partir de 1) ; elle peut être modifiée.
	 */
	@Override
	public WDObjet get(final int ligne)
	{
		return new WDObjet()
		{
			@Override
			public String getString()
			{
				return m_zone.getValeur(WDAttributZR.this, ligne).getString();
			}

			@Override
			public BigDecimal getBigDecimal()
			{
				return m_zone.getValeur(WDAttributZR.this, ligne).getBigDecimal();
			}

			@Override
			public boolean isNumerique()
			{
				return m_zone.getValeur(WDAttributZR.this, ligne).isNumerique();
			}

			@Override
			public void setValeur(WDObjet valeur)
			{
				m_zone.setValeur(WDAttributZR.this, ligne, valeur);
			}
		};
	}

	/**
	 * Valeur dans la ligne sélectionnée.
	 */
	@Override
	public String getString()
	{
		return get(m_zone.getLigneSelectionnee()).getString();
	}
}
