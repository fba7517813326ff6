package fr.pcsoft.wdjava.ui.masque;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Masque de saisie défini en WLangage : créé vide, rempli par la procédure du masque.
 */
public class WDMasqueSaisieWL extends WDObjet
{
	public WDMasqueSaisieWL()
	{
	}

	@Override
	public String getString()
	{
		return "";
	}
}
