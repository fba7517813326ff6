/*
 * Keeps a menu option's label, image, visibility, order number and action-bar choice, and turns
 * them into an Android MenuItem in ajouterA. Choosing the option runs selectionOptionMenu only
 * after activerEcouteurSelectionMenu has been called. The constructor flags and the name, type,
 * state and checked setters keep nothing.
 */
package fr.pcsoft.wdjava.ui.menu;

import android.view.Menu;
import android.view.MenuItem;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Option de menu ; son choix exécute selectionOptionMenu.
 */
public class WDOptionMenu extends WDObjet
{
	private WDFenetre m_fenetre;
	private String m_libelle = "";
	private String m_image = "";
	private boolean m_visible = true;
	private boolean m_dansActionBar;
	/**
	 * -1 means no predefined icon; ajouterA maps only the value 11.
	 */
	private int m_iconePredefinie = -1;
	/**
	 * Passed to Menu.add as the order, so the menu sorts its items by this number.
	 */
	private int m_numero;
	private boolean m_ecouteSelection;

	public WDOptionMenu(boolean lienDirect)
	{
	}

	public WDOptionMenu(boolean lienDirect, boolean principal)
	{
	}

	public void initialiserObjet()
	{
	}

	public void setFenetre(WDFenetre fenetre)
	{
		m_fenetre = fenetre;
	}

	public void setConteneurMenu(WDMenu menu)
	{
	}

	public void setQuid(long quid)
	{
	}

	public void setNom(String nom)
	{
	}

	public void setType(int type)
	{
	}

	public void setLibelle(String libelle)
	{
		m_libelle = libelle;
	}

	public void setEtat(int etat)
	{
	}

	public void setImage(String image)
	{
		m_image = image;
	}

	public void setVisible(boolean visible)
	{
		m_visible = visible;
	}

	public void setCochee(boolean cochee)
	{
	}

	public void setNumero(int numero)
	{
		m_numero = numero;
	}

	public void setAffichageDansActionBar(boolean dansActionBar)
	{
		m_dansActionBar = dansActionBar;
	}

	/**
	 * @param icone icône du système (11 : actualiser), -1 si aucune.
	 */
	public void setIconePredefinie(int icone)
	{
		m_iconePredefinie = icone;
	}

	/**
	 * Le choix de l'option exécute selectionOptionMenu.
	 */
	public void activerEcouteurSelectionMenu()
	{
		m_ecouteSelection = true;
	}

	/**
	 * Code de l'option ; le code généré le redéfinit.
	 */
	public void selectionOptionMenu()
	{
	}

	/**
	 * L'option a été choisie.
	 */
	public void selectionner()
	{
		// Until the listener flag is set, a selection does nothing.
		if (m_ecouteSelection)
		{
			selectionOptionMenu();
		}
	}

	/**
	 * Ajoute l'option visible au menu de l'activité, avec l'identifiant donné.
	 */
	public void ajouterA(Menu menu, int id)
	{
		// A hidden option is not added at all, so its id never appears in the menu.
		if (!m_visible)
		{
			return;
		}
		MenuItem item = menu.add(Menu.NONE, id, m_numero, m_libelle);
		// The predefined icon takes precedence over the image. The window's drawable is used only
		// when a window is set and resolves the image name.
		if (m_iconePredefinie == 11)
		{
			item.setIcon(android.R.drawable.ic_popup_sync);
		}
		else if (m_fenetre != null && m_fenetre.getDrawable(m_image) != null)
		{
			item.setIcon(m_fenetre.getDrawable(m_image));
		}
		// With SHOW_AS_ACTION_IF_ROOM, Android moves the item to the overflow menu when the bar
		// lacks space.
		item.setShowAsAction(m_dansActionBar ? MenuItem.SHOW_AS_ACTION_IF_ROOM : MenuItem.SHOW_AS_ACTION_NEVER);
	}

	@Override
	public String getString()
	{
		return m_libelle;
	}
}
