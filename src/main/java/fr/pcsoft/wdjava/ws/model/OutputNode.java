/*
 * Output-side node; the no-argument form uses an empty name.
 */
package fr.pcsoft.wdjava.ws.model;

public class OutputNode
  extends AbstractNode
  implements OutputSpec
{
  public OutputNode()
  {
    this( "" );
  }

  public OutputNode(String p_name)
  {
    super( p_name );
  }
}
