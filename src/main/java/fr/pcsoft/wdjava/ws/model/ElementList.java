/*
 * Holds typed elements in the order they were created and finds them by name. The backing list is
 * created lazily and dropped by clear().
 */
package fr.pcsoft.wdjava.ws.model;

import fr.pcsoft.wdjava.xml.XmlName;

import java.util.LinkedList;

public class ElementList
  extends AbstractXmlNode
{
  private LinkedList<TypedElement> elements = null;

  /**
   * The element is appended after any existing ones, so getFirstElement keeps returning the
   * earliest created element.
   */
  final TypedElement createElement(String p_name)
  {
    TypedElement element = new TypedElement( p_name );
    addElement( element );
    return element;
  }

  @Override
  public void clear()
  {
    super.clear();

    if( elements != null )
    {
      for( TypedElement elt : elements )
      {
        elt.clear();
      }
      elements.clear();
      elements = null;
    }
  }

  /**
   * <p> Recherche un élément dans la liste à partir de son nom.
   */
  public final TypedElement findElement(String p_name)
  {
    // Linear scan on exact name: when two elements share a name the first created wins, and a null
    // name matches nothing.
    TypedElement element = null;
    if( elements != null && elements.size() > 0 )
    {
      for( TypedElement elt : elements )
      {
        if( elt.getName().equals( p_name ) )
        {
          element = elt;
          break;
        }
      }
    }
    return element;
  }

  private void addElement(TypedElement elt)
  {
    if( elements == null )
    {
      elements = new LinkedList<TypedElement>();
    }
    elements.add( elt );
  }

  public ElementList(XmlName p_elt)
  {
    super( p_elt );
  }

  public final TypedElement getFirstElement()
  {
    // Returns null when nothing was created yet or after clear().
    TypedElement element = null;
    if( elements != null && elements.size() > 0 )
    {
      element = elements.get( 0 );
    }
    return element;
  }
}
