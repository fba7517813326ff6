/*
 * Abstract style that collects repeated lengths. Each margin, padding, height or border Length
 * passed to setLengthAttribute is appended, in call order, to its own list, which is created on
 * first use. Any other property only reaches DebugLogger.fail. reset clears every held Length,
 * empties each list and nulls it, so a null list means no value of that kind was set. addChild
 * admits only ContainerChild instances before delegating to StyleBase.
 */
package fr.pcsoft.wdjava.ui.style;

import java.util.LinkedList;
import java.util.List;

import fr.pcsoft.wdjava.core.debug.DebugLogger;

abstract class MultiLengthStyle extends StyleBase
{
  /**
   * Index 0 prefixes an unexpected property name, and index 1 is thrown when a child is not a
   * ContainerChild.
   */
  private static final String[] MESSAGES = new String[] { xorDecode(stringToChars("")), xorDecode(stringToChars("")) };

  public List<Length> heights;

  public List<Length> paddings;

  public List<Length> margins;

  public List<Length> borders;

  @Override
  public void setLengthAttribute(StyleProperty property, Length length) throws StyleException
  {
    switch (property)
    {
    case margin:
      // Lists start null and are created only when the first value of their kind arrives, so
      // readers must handle null.
      if (margins == null)
        margins = new LinkedList<Length>();
      margins.add(length);
      break;
    case padding:
      if (paddings == null)
        paddings = new LinkedList<Length>();
      paddings.add(length);
      break;
    case height:
      if (heights == null)
        heights = new LinkedList<Length>();
      heights.add(length);
      break;
    case border:
      if (borders == null)
        borders = new LinkedList<Length>();
      borders.add(length);
      break;
    default:
      DebugLogger.fail(MESSAGES[0] + property.name());
      break;
    }
  }

  @Override
  public void reset()
  {
    super.reset();
    if (heights != null)
    {
      // Each Length is cleared before its list is emptied, which leaves any other holder of that
      // Length with a cleared object.
      for (Length l : heights)
        l.clear();
      heights.clear();
      heights = null;
    }
    if (paddings != null)
    {
      for (Length l : paddings)
        l.clear();
      paddings.clear();
      paddings = null;
    }
    if (margins != null)
    {
      for (Length l : margins)
        l.clear();
      margins.clear();
      margins = null;
    }
    if (borders != null)
    {
      for (Length l : borders)
        l.clear();
      borders.clear();
      borders = null;
    }
  }

  @Override
  public void addChild(StyleChild child) throws StyleException
  {
    // The exception is thrown before anything reaches StyleBase, so a rejected child is never
    // added.
    if (!(child instanceof ContainerChild))
    {
      throw new StyleException(MESSAGES[1]);
    }
    super.addChild(child);
  }

  private static String xorDecode(char[] chars)
  {
    int length = chars.length;
    for (int i = 0; length > i; i++)
    {
      char c = chars[i];
      int keyIndex = i % 5;
      // Each char is XORed with one of five keys chosen by its index modulo 5, and the result is
      // interned.
      chars[i] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 77 : 40 : 24 : 106 : 35));
    }
    return new String(chars).intern();
  }

  private static char[] stringToChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
    {
      chars[0] ^= 0x4d;
    }
    return chars;
  }

}
