/*
 * Base for named leaf nodes that can hang under a Message. A null name is stored as the empty
 * string, and getRoot always returns null, so a leaf never reaches a document.
 */
package fr.pcsoft.wdjava.ws.model;

public abstract class AbstractLeaf
  implements RootedNode
{
  private String name = null;
  private Message parent = null;

  @Override
  public void clear()
  {
    name = null;
  }

  public AbstractLeaf(String p_name)
  {
    setName( p_name );
  }

  public final String getName()
  {
    return name;
  }

  public Message getParent()
  {
    return parent;
  }

  final void setName(String p_name)
  {
    // Null becomes the empty string, so getName only returns null after clear().
    name = p_name != null ? p_name : "";
  }

  final void setParent(Message p_parent)
  {
    parent = p_parent;
  }

  @Override
  public WsDocument getRoot()
  {
    return null;
  }
}
