package fr.pcsoft.wdjava.ws.model;

import fr.pcsoft.wdjava.xml.XmlName;

import java.util.Iterator;
import java.util.LinkedList;

public class Message
  extends AbstractXmlNode
{
  private LinkedList<MessagePart> parts = null;
  private boolean oneWay = false;

  final MessagePart createPart(String p_name)
  {
    MessagePart part = new MessagePart( p_name );
    part.setOwner( this );
    addPart( part );
    return part;
  }

  @Override
  public void clear()
  {
    super.clear();

    if( parts != null )
    {
      for( MessagePart m : parts )
      {
        m.clear();
      }
      parts.clear();
      parts = null;
    }
  }

  public Message(XmlName p_elt)
  {
    super( p_elt );
  }

  final void setOneWay(boolean p_value)
  {
    oneWay = p_value;
  }

  public final MessagePart getPart(int index)
  {
    MessagePart res = null;
    if( parts != null && index >= 0 && index < parts.size() )
    {
      res = parts.get( index );
    }
    return res;
  }

  /**
   * <p> Ajoute une nouvelle composante dans le message.
   * <p>
   *
   * @param p_part La nouvelle composante.
   */
  private void addPart(MessagePart p_part)
  {
    if( parts == null )
    {
      parts = new LinkedList<MessagePart>();
    }
    parts.add( p_part );
  }

  /**
   * <p> Récupère le nombre de composantes dans le message.
   * <p>
   *
   * @return Le nombre de composantes du message.
   */
  public final int getPartCount()
  {
    return parts != null ? parts.size() : 0;
  }

  /**
   * <p> Collection d'itérateurs sur l'ensemble des composantes du message.
   * <p>
   *
   * @see MessagePart
   */
  public Iterator<MessagePart> iterateParts()
  {
    return parts != null ? parts.iterator() : null;
  }

  public final boolean isOneWay()
  {
    return oneWay;
  }
}
