package fr.pcsoft.wdjava.ws.model;

import fr.pcsoft.wdjava.core.debug.DebugLogger;
import fr.pcsoft.wdjava.ws.value.SoapVersion;
import fr.pcsoft.wdjava.xml.XmlName;

import java.util.Iterator;
import java.util.LinkedList;

public class Binding
  extends AbstractXmlNode
{
  private static final String assertMessage = decodeString( toXorChars( "" ) );

  public final static String documentStyle = decodeString( toXorChars( "" ) );
  public final static String rpcStyle = decodeString( toXorChars( "" ) );

  private PortType portType = null;
  private LinkedList<WsMethod> methods = null;
  private boolean validated = false;
  private SoapVersion soapVersion = SoapVersion.VERSION_11;
  private BindingStyle style = BindingStyle.RPC;

  public Binding(XmlName p_element)
  {
    super( p_element );
  }

  /**
   * <p> Crée une méthode webservice rattachée au binding.
   * <p>
   *
   * @param name Le nom de la méthode.
   * @return Le gestionnaire associé à la méthode.
   */
  final WsMethod createMethod(String name)
  {
    WsMethod method = new WsMethod( name );
    method.setBinding( this );
    addMethod( method );
    return method;
  }

  /**
   * <p> Récupère la version SOAP associée au service.
   * <p>
   *
   * @return La version du protocole SOAP associé au service.
   */
  public final SoapVersion getSoapVersion()
  {
    return soapVersion;
  }

  /**
   * <p> Ajoute une méthode de service webservice à la liste des méthodes
   * disponibles.
   * <p>
   *
   * @param p_method La méthode WSDL.
   */
  private void addMethod(WsMethod p_method)
  {
    if( methods == null )
    {
      methods = new LinkedList<WsMethod>();
    }
    methods.add( p_method );
  }

  /**
   * <p> Positionne le type de service associé au binding.
   */
  final void setStyle(String p_style)
  {
    if( p_style != null )
    {
      if( p_style.equalsIgnoreCase( documentStyle ) )
      {
        style = BindingStyle.DOCUMENT;
      }
      else
      {
        DebugLogger.assertTrue( p_style.equalsIgnoreCase( rpcStyle ), assertMessage );
        style = BindingStyle.RPC;
      }
    }
  }

  /**
   * <p> Récupère la déclaration de port-type associé au binding.
   * <p>
   *
   * @return Le port-type associé au binding.
   */
  public final PortType getPortType()
  {
    return portType;
  }

  /**
   * <p> Positionne le mode de validation du service.
   */
  final void setValidated(boolean p_value)
  {
    validated = p_value;
  }

  /**
   * <p> Récupère le type de service associé au binding.
   */
  public BindingStyle getStyle()
  {
    return style;
  }

  /**
   * <p> Positionne la version SOAP associée au service.
   * <p>
   *
   * @param p_value La nouvelle valeur.
   */
  final void setSoapVersion(SoapVersion p_value)
  {
    soapVersion = p_value;
  }

  /**
   * <p> Indique si le service est en version validée.
   */
  public final boolean isValidated()
  {
    return validated;
  }

  /**
   * <p> Récupère l'itérateur des méthodes disponible.
   */
  public final Iterator<WsMethod> iterateMethods()
  {
    return methods != null ? methods.iterator() : null;
  }

  /**
   * <p> Positionne le port-type associé au binding.
   * <p>
   *
   * @param p_portType Le port-type associé au binding.
   */
  final void setPortType(PortType p_portType)
  {
    portType = p_portType;
  }

  @Override
  public void clear()
  {
    super.clear();

    portType = null;
    if( methods != null )
    {
      for( WsMethod m : methods )
      {
        m.clear();
      }
      methods.clear();
      methods = null;
    }
  }

  private static char[] toXorChars(String p_source)
  {
    char[] chars = p_source.toCharArray();
    if( chars.length == 1 ) chars[0] ^= 59;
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
          m = 87;
          break;
        case 1:
          m = 85;
          break;
        case 2:
          m = 70;
          break;
        case 3:
          m = 8;
          break;
        default:
          m = 59;
          break;
      }
      p_chars[i] ^= m;
    }
    return new String( p_chars ).intern();
  }
}
