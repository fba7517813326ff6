package fr.pcsoft.wdjava.ws.model;

public class TypedElement
  implements RootedNode
{
  private Binding owner = null;
  private String name = "";
  private String type = "";

  @Override
  public WsDocument getRoot()
  {
    return owner != null ? owner.getRoot() : null;
  }

  /**
   * <p> Positionne le propriétaire de l'élément.
   * <p>
   *
   * @param binding Le nouveau propriétaire de l'élément.
   */
  final void setOwner(Binding binding)
  {
    owner = binding;
  }

  public TypedElement(String p_name)
  {
    name = p_name != null ? p_name : "";
  }

  /**
   * <p> Positionne le type associé à l'élément.
   * <p>
   *
   * @param p_typeId L'identifiant du type.
   */
  final void setType(String p_typeId)
  {
    type = p_typeId;
  }

  @Override
  public void clear()
  {
    owner = null;
    name = null;
  }

  /**
   * <p> Récupère le nom associé à l'élément.
   * <p>
   *
   * @return Le nom de l'élément.
   */
  public final String getName()
  {
    return name;
  }

  /**
   * <p> Récupère le type associé à l'élément.
   * <p>
   *
   * @return Le type associé à l'élément.
   */
  public final String getType()
  {
    return type;
  }

  /**
   * <p> Récupère le propriétaire l'élément.
   * <p>
   *
   * @return Le propriétaire de l'élément.
   */
  public final Binding getOwner()
  {
    return owner;
  }
}
