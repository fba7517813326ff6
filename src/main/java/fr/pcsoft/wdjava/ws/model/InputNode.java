/*
 * Input-side node; the no-argument form uses an empty name.
 */
package fr.pcsoft.wdjava.ws.model;

public class InputNode
  extends AbstractNode
  implements InputSpec
{
  public InputNode()
  {
    this( "" );
  }

  public InputNode(String p_name)
  {
    super( p_name );
  }
}
