/*
 * Holds a window menu's name, which getString returns, and its options in the order ajouterMenu
 * appends them. initialiserObjet empties the option list. The window, quid, type and style setters
 * keep nothing.
 */
package fr.pcsoft.wdjava.ui.menu;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * Menu d'une fenêtre et ses options.
 */
public abstract class WDMenu extends WDObjet
{
	/**
	 * getOptions returns this list itself, so callers share it and can change the menu's options
	 * through it.
	 */
	private final List<WDOptionMenu> m_options = new ArrayList<WDOptionMenu>();
	private String m_nom = "";

	public void initialiserObjet()
	{
		m_options.clear();
	}

	public void initialiserSousObjets()
	{
	}

	public void setFenetre(WDFenetre fenetre)
	{
	}

	public void setQuid(long quid)
	{
	}

	public void setNom(String nom)
	{
		m_nom = nom;
	}

	public void setType(int type)
	{
	}

	public void setStyleOptionRepos(int couleur, int couleurFond, Font police)
	{
	}

	public void setStyleOptionSurvol(int couleur, int couleurFond, Font police)
	{
	}

	public void ajouterMenu(WDOptionMenu option)
	{
		m_options.add(option);
	}

	public List<WDOptionMenu> getOptions()
	{
		return m_options;
	}

	@Override
	public String getString()
	{
		return m_nom;
	}
}
