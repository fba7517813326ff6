package fr.pcsoft.wdjava.ui.style;

/**
 * Unités d'une longueur.
 */
public enum LengthUnit
{
	px, cm, mm, pt, pc, percent;

	/**
	 * Unité de nom sur deux lettres ("px", "cm"...), null si inconnue.
	 */
	static LengthUnit getUnitFromName(String nom)
	{
		for (LengthUnit unite : values())
		{
			if (unite != percent && unite.name().equals(nom))
			{
				return unite;
			}
		}
		return null;
	}
}
