/*
 * A singly linked node pairing a label with the next Chainable, where clear nulls the label and
 * recursively clears and detaches the rest of the chain.
 */
package fr.pcsoft.wdjava.ui.style;

final class ChainedLabel implements Chainable
{
  private String label;

  public final Chainable getNext()
  {
    return next;
  }

  private Chainable next;

  @Override
  public void clear()
  {
    label = null;
    if (next != null)
    {
      next.clear();
      next = null;
    }
  }

  public final String getLabel()
  {
    return label;
  }

  public ChainedLabel(String _label, Chainable _next)
  {
    label = _label;
    next = _next;
  }

}
