/*
 * Style holding a single float offset that is set through setFloatAttribute for the offset
 * property. Any other property fails a debug assertion and leaves the offset unchanged. The style
 * takes no children: addChild ignores whatever is passed, and getChildren always returns an empty
 * immutable list.
 */
package fr.pcsoft.wdjava.ui.style;

import java.util.Collections;
import java.util.List;

import fr.pcsoft.wdjava.core.debug.DebugLogger;

final class OffsetStyle extends StyleBase
{
  private static final String MESSAGE = xorDecode(stringToChars(""));

  public float offset = 0.0f;

  /**
   * The body is empty, so children are silently dropped instead of being stored or rejected.
   */
  @Override
  public void addChild(StyleChild child) throws StyleException
  {
  }

  @Override
  public void setFloatAttribute(StyleProperty property, float value) throws StyleException
  {
    DebugLogger.assertTrue(property == StyleProperty.offset, MESSAGE + property.name());
    if (property == StyleProperty.offset)
      offset = value;
  }

  @Override
  public List<StyleChild> getChildren()
  {
    return Collections.emptyList();
  }

  private static String xorDecode(char[] chars)
  {
    int length = chars.length;
    for (int i = 0; length > i; i++)
    {
      char c = chars[i];
      int keyIndex = i % 5;
      // The key cycles through five values by index modulo 5, and the decoded text is interned.
      chars[i] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 22 : 52 : 8 : 110 : 24));
    }
    return new String(chars).intern();
  }

  private static char[] stringToChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
    {
      chars[0] ^= 0x16;
    }
    return chars;
  }

}
