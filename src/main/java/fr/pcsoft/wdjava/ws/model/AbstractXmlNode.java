package fr.pcsoft.wdjava.ws.model;

import fr.pcsoft.wdjava.xml.XmlName;

public abstract class AbstractXmlNode
  implements RootedNode
{
  private Schema schema = null;
  private XmlName element = null;

  @Override
  public WsDocument getRoot()
  {
    return schema.getRoot();
  }

  /**
   * <p> Constructeur du noeud.
   */
  public AbstractXmlNode(XmlName p_elt)
  {
    element = p_elt;
  }

  @Override
  public void clear()
  {
    schema = null;
    element = null;
  }

  /**
   * <p> Récupère le schéma où est associé le noeud.
   * <p>
   *
   * @return Le schéma associé au noeud.
   */
  public Schema getSchema()
  {
    return schema;
  }

  /**
   * <p> Récupère l'élément XML associé au noeud.
   * <p>
   *
   * @return L'élément XML associé au noeud.
   */
  public final XmlName getElement()
  {
    return element;
  }

  /**
   * <p> Positionne le schéma associé au noeud.
   * <p>
   *
   * @param newSchema Le nouveau schéma.
   */
  final void setSchema(Schema newSchema)
  {
    schema = newSchema;
  }
}
