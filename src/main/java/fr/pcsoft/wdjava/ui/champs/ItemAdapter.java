package fr.pcsoft.wdjava.ui.champs;

import android.widget.BaseAdapter;

/**
 * Adaptateur des éléments d'un champ liste ; il est rattaché au champ qu'il remplit.
 */
public abstract class ItemAdapter extends BaseAdapter
{
	protected WDChamp m_champ;

	public void attachField(WDChamp champ)
	{
		m_champ = champ;
	}
}
