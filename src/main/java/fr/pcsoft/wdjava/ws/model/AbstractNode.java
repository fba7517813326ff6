/*
 * Base for named nodes attached to a parent Message. A null name is stored as the empty string.
 * The root document is reached by asking the parent, and clear() detaches the node from that
 * parent.
 */
package fr.pcsoft.wdjava.ws.model;

public abstract class AbstractNode
  implements RootedNode
{
  private String name = null;
  private Message parent = null;

  public AbstractNode(String p_name)
  {
    setName( p_name );
  }

  @Override
  public void clear()
  {
    name = null;
    parent = null;
  }

  public final String getName()
  {
    return name;
  }

  final void setParent(Message p_parent)
  {
    parent = p_parent;
  }

  public Message getParent()
  {
    return parent;
  }

  final void setName(String p_name)
  {
    name = p_name != null ? p_name : "";
  }

  @Override
  public WsDocument getRoot()
  {
    // Without a parent the node has no root document, so root-based lookups through it get null.
    return parent != null ? parent.getRoot() : null;
  }
}
