/*
 * Input-side leaf; the no-argument form uses an empty name.
 */
package fr.pcsoft.wdjava.ws.model;

public class InputLeaf
  extends AbstractLeaf
  implements InputSpec
{
  public InputLeaf()
  {
    this( "" );
  }

  public InputLeaf(String p_name)
  {
    super( p_name );
  }
}
