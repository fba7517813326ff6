package fr.pcsoft.wdjava.ws.model;

import fr.pcsoft.wdjava.core.debug.DebugLogger;
import fr.pcsoft.wdjava.xml.XmlName;

public class MessagePart
  implements RootedNode
{
  private static final String elementMessage =
    decodeString( toXorChars( "" ) );

  private Message owner = null;
  private String name = "";

  private XmlName element = null;

  private static char[] toXorChars(String p_source)
  {
    char[] chars = p_source.toCharArray();
    if( chars.length == 1 ) chars[0] ^= 119;
    return chars;
  }

  private static String decodeString(char[] p_chars)
  {
    for( int i = 0, nb = p_chars.length; nb > i; i++ )
    {
      int m = i % 5;
      switch( m )
      {
        case 0:
          m = 68;
          break;
        case 1:
          m = 70;
          break;
        case 2:
          m = 119;
          break;
        case 3:
          m = 41;
          break;
        default:
          m = 119;
          break;
      }
      p_chars[i] ^= m;
    }
    return new String( p_chars ).intern();
  }

  /**
   * <p> Construction de la composante du message.
   */
  public MessagePart(String name)
  {
    this.name = name != null ? name : "";
  }

  /**
   * Lie un élément à la partie du message, si aucun élément n'y est
   * encore lié.
   *
   * @param p_element Le nouvel élément.
   */
  final void bindElement(XmlName p_element)
  {
    DebugLogger.assertNull( element, elementMessage );
    if( element == null )
    {
      element = p_element;
    }
  }

  /**
   * <p> Positionne le message propriétaire de la composante.
   * <p>
   *
   * @param msg Le nouveau propriétaire.
   */
  final void setOwner(Message msg)
  {
    owner = msg;
  }

  /**
   * <p> Récupère le nom associé à la composante du message.
   * <p>
   *
   * @return Le nom de la composante.
   */
  public final String getName()
  {
    return name;
  }

  /**
   * <p> Récupère le message associé à la composante.
   * <p>
   *
   * @return Le message propriétaire de la composante.
   */
  public final Message getOwner()
  {
    return owner;
  }

  @Override
  public void clear()
  {
    owner = null;
    name = null;
  }

  /**
   * <p> Récupère l'élément référencé par la composante du message.
   * <p> Si aucun élément n'a encore été lié, on aura null comme résultat.
   * <p>
   *
   * @return L'élément référencé par la composante ou null.
   */
  public final XmlName getElement()
  {
    return element;
  }

  @Override
  public WsDocument getRoot()
  {
    return owner.getRoot();
  }
}
