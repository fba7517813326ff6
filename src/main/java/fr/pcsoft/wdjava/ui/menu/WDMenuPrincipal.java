package fr.pcsoft.wdjava.ui.menu;

/**
 * Menu principal : ses options vont dans la barre d'action et son menu.
 */
public class WDMenuPrincipal extends WDMenu
{
}
