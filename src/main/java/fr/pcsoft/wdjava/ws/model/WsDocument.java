package fr.pcsoft.wdjava.ws.model;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.utils.text.MessageFormatter;
import fr.pcsoft.wdjava.ws.WsException;
import fr.pcsoft.wdjava.ws.model.types.Descriptor;
import fr.pcsoft.wdjava.ws.model.types.TypeUtil;
import fr.pcsoft.wdjava.ws.model.types.Value;
import fr.pcsoft.wdjava.xml.XmlName;

import java.util.LinkedList;

public class WsDocument
{
  private static final String parseMessage =
    decodeString( toXorChars( "" ) );

  private String name = "";
  private LinkedList<Schema> schemas = new LinkedList<Schema>();

  /**
   * <p> Parse le document représentant un service.
   * <p>
   *
   * @return Le service documenté, ou null en cas d'erreur.
   */
  public final static WsDocument parse(String uri)
  {
    WsdlParser parser = new WsdlParser();
    WsDocument service = null;
    try
    {
      service = parser.parse( uri );
    }
    catch( WsException e )
    {
      WDErreurManager.raiseError( e.getErrorCode(),
                                  new String[]{
                                    MessageFormatter.format(
                                      parseMessage,
                                      uri ),
                                    e.getMessage()
                                  } );
    }
    return service;
  }

  /**
   * <p> Résoud la valeur représentée par un élément dans les schémas du
   * document.
   * <p>
   *
   * @param element Le descripteur de l'élément.
   * @return La valeur représentée par l'élément.
   */
  public final Value resolveElement(XmlName element)
  {
    if( TypeUtil.isBuiltinType( element ) )
    {
      return TypeUtil.getBuiltinValue( element.getLocalName() );
    }
    Value val = null;
    for( Schema s : schemas )
    {
      val = s.getTypeMapper().resolveFormat( element );
      if( val != null ) break;
    }
    return val;
  }

  final Binding findBinding(Object p_name)
  {
    XmlName element;
    Binding binding = null;
    for( Schema s : schemas )
    {
      element =
        p_name instanceof XmlName ?
          ((XmlName) p_name) :
          new XmlName( s.getTargetNamespace(),
                       p_name.toString() );
      binding = s.findBinding( element );
      if( binding != null ) break;
    }
    return binding;
  }

  /**
   * <p> Recherche le message associé au nom présenté en paramètre.
   * <p> On recherche ce message partout où les schémas sont disponibles.
   * <p>
   *
   * @param p_name Le nom (tq. <code>prefix:name</code>)
   */
  final Message findMessageByName(String p_name)
  {
    Message msg = null;
    for( Schema s : schemas )
    {
      msg = s.findMessage( new XmlName( s.getTargetNamespace(), p_name ) );
      if( msg != null ) break;
    }
    return msg;
  }

  public void clear()
  {
    name = null;

    if( schemas != null )
    {
      for( Schema s : schemas )
      {
        s.clear();
      }
      schemas.clear();
      schemas = null;
    }
  }

  /**
   * <p> Recherche un port-type dans l'ensemble des schémas disponible au
   * sein du document.
   * <p>
   *
   * @param p_name Le nom (id) du port-type.
   * @return Le port-type correspondant au nom.
   */
  final PortType findPortType(Object p_name)
  {
    XmlName element;
    PortType pType = null;
    for( Schema s : schemas )
    {
      element =
        p_name instanceof XmlName ?
          ((XmlName) p_name) :
          new XmlName( s.getTargetNamespace(),
                       p_name.toString() );
      pType = s.findPortType( element );
      if( pType != null ) break;
    }
    return pType;
  }

  /**
   * <p> Résoud un descripteur lié à une valeur dans tous les schémas du
   * document.
   * <p>
   *
   * @param p_value Une donnée au format litéral.
   * @return Le descripteur résolu sur la valeur litérale.
   */
  public final Descriptor resolveDescriptor(Object p_value)
  {
    Descriptor d = null;
    for( Schema s : schemas )
    {
      d = s.getTypeMapper().resolveValue( p_value );
      if( d != null ) break;
    }
    return d;
  }

  final Schema createSchema()
  {
    Schema schema = new Schema();
    schema.setDocument( this );
    addSchema( schema );
    return schema;
  }

  final Message findMessage(XmlName p_elt)
  {
    Message msg = null;
    for( Schema s : schemas )
    {
      msg = s.findMessage( p_elt );
      if( msg != null ) break;
    }
    return msg;
  }

  /**
   * <p> Recherche l'élément-liste défini à partir de son nom identifiant
   * (sa référence) dans tous les schémas disponibles.
   * <p>
   *
   * @param p_name Le nom de la référence à la liste.
   * @return L'objet contenant l'élément-liste correspondant.
   */
  public final ElementList findElementList(String p_name)
  {
    ElementList el = null;
    for( Schema s : schemas )
    {
      el = s.findElementList( new XmlName( s.getTargetNamespace(), p_name ) );
      if( el != null ) break;
    }
    return el;
  }

  /**
   * <p> Récupère le nom associé au document.
   */
  public final String getName()
  {
    return name;
  }

  /**
   * <p> Positionne le nom associé au document.
   * <p>
   *
   * @param p_name Le nouveau nom.
   */
  public final void setName(String p_name)
  {
    name = p_name;
  }

  /**
   * <p> Ajoute un schema dans la collection de schemas du service.
   */
  private void addSchema(Schema p_schema)
  {
    schemas.add( p_schema );
  }

  WsDocument()
  {
  }

  @Override
  public String toString()
  {
    return name;
  }

  private static char[] toXorChars(String p_source)
  {
    char[] chars = p_source.toCharArray();
    if( chars.length == 1 ) chars[0] ^= 14;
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
          m = 56;
          break;
        case 1:
          m = 80;
          break;
        case 2:
          m = 102;
          break;
        case 3:
          m = 114;
          break;
        default:
          m = 14;
          break;
      }
      p_chars[i] ^= m;
    }
    return new String( p_chars ).intern();
  }
}
