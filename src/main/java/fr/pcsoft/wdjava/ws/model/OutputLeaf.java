/*
 * Output-side leaf; the no-argument form uses an empty name.
 */
package fr.pcsoft.wdjava.ws.model;

public class OutputLeaf
  extends AbstractLeaf
  implements OutputSpec
{
  public OutputLeaf()
  {
    this( "" );
  }

  public OutputLeaf(String p_name)
  {
    super( p_name );
  }
}
