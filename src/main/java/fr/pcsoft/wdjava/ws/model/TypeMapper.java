/*
 * Maps values to descriptors and formats by querying a list of converters in creation order and
 * returning the first non-null answer. A plain value is turned into an XmlName separately for each
 * converter, using that converter's namespace. createConverter ties each converter back to this
 * mapper, and clear() disposes all of them.
 */
package fr.pcsoft.wdjava.ws.model;

import fr.pcsoft.wdjava.ws.model.types.Converter;
import fr.pcsoft.wdjava.ws.model.types.Descriptor;
import fr.pcsoft.wdjava.ws.model.types.Value;
import fr.pcsoft.wdjava.xml.XmlName;

import java.util.LinkedList;

public class TypeMapper
  extends AbstractXmlNode
{
  /**
   * Becomes null only after clear(). The null checks below make lookups return null in that state,
   * and createConverter rebuilds the list.
   */
  private LinkedList<Converter> converters = new LinkedList<Converter>();

  public TypeMapper()
  {
    super( new XmlName( "" ) );
  }

  /**
   * <p> Résoud le descripteur de la valeur à l'aide des convertisseurs du
   * schéma.
   */
  public final Descriptor resolveValue(Object p_value)
  {
    Descriptor res = null;
    XmlName element;
    if( converters == null )
    {
      return res;
    }
    for( Converter c : converters )
    {
      // A non-XmlName value is rebuilt from its toString in each converter's namespace. Example:
      // with two converters, "Foo" is tried as Foo in the first converter's namespace, then in the
      // second's, until one returns a descriptor.
      element =
        p_value instanceof XmlName ?
          ((XmlName) p_value) :
          new XmlName( c.getNamespace(),
                       p_value.toString() );
      res = c.findDescriptor( element );
      if( res != null ) break;
    }
    return res;
  }

  public final Value resolveFormat(Object p_value)
  {
    Value res = null;
    XmlName element;
    if( converters == null )
    {
      return res;
    }
    for( Converter c : converters )
    {
      // Same lookup as resolveValue, but each converter is asked for a format Value instead of a
      // descriptor.
      element =
        p_value instanceof XmlName ?
          ((XmlName) p_value) :
          new XmlName( c.getNamespace(),
                       p_value.toString() );
      res = c.findFormat( element );
      if( res != null ) break;
    }
    return res;
  }

  /**
   * <p> Crée un nouveau convertisseur dans la liste des convertisseurs
   * possibles contenus dans le schéma.
   * <p>
   *
   * @param p_name Le nom du convertisseur.
   */
  public Converter createConverter(String p_name)
  {
    Converter c = new Converter( p_name );
    c.setTypeMapper( this );
    if( converters == null )
    {
      converters = new LinkedList<Converter>();
    }
    converters.add( c );
    return c;
  }

  @Override
  public void clear()
  {
    super.clear();
    if( converters != null )
    {
      for( Converter c : converters )
      {
        // Each converter is disposed before the list itself is emptied and dropped.
        c.dispose();
      }
      converters.clear();
      converters = null;
    }
  }
}
