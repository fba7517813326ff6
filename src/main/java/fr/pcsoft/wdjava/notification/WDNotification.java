/*
 * Holds a notification's title, message and sound as strings, exposed through the runtime's
 * property mechanism. Its string value is the message alone.
 */
package fr.pcsoft.wdjava.notification;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;

/**
 * Notification : titre, message et son.
 */
public class WDNotification extends WDObjet
{
	/**
	 * Son par défaut du système.
	 */
	public static final String SON_DEFAUT = "*SON_NOTIF_DEFAUT*";

	/**
	 * All three start as empty strings rather than null.
	 */
	private String m_titre = "";
	private String m_message = "";
	private String m_son = "";

	public String getTitre()
	{
		return m_titre;
	}

	public String getMessage()
	{
		return m_message;
	}

	public String getSon()
	{
		return m_son;
	}

	@Override
	public String getString()
	{
		return m_message;
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		// Each read wraps the current text in a new WDChaineU; any other property is left to
		// WDObjet.
		switch (propriete)
		{
			case PROP_TITRE:
				return new WDChaineU(m_titre);
			case PROP_MESSAGE:
				return new WDChaineU(m_message);
			case PROP_SON:
				return new WDChaineU(m_son);
			default:
				return super.getProp(propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		// Writes keep the string form of the given value; properties other than these three go to
		// WDObjet.
		switch (propriete)
		{
			case PROP_TITRE:
				m_titre = valeur.getString();
				break;
			case PROP_MESSAGE:
				m_message = valeur.getString();
				break;
			case PROP_SON:
				m_son = valeur.getString();
				break;
			default:
				super.setProp(propriete, valeur);
		}
	}
}
