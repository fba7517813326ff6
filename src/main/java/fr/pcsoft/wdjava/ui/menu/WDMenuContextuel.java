/*
 * Context menu whose title is ignored and which always reports action-bar mode.
 */
package fr.pcsoft.wdjava.ui.menu;

/**
 * Menu contextuel d'une fenêtre.
 */
public class WDMenuContextuel extends WDMenu
{
	public void setTitreMenu(String titre)
	{
	}

	public boolean isModeActionBar()
	{
		return true;
	}
}
