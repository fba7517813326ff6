/*
 * Holds anchor style state on top of StyleBase: an optional transform matrix, an href string and
 * four Length slots filled from length properties. setLengthAttribute routes margin to fontSize,
 * padding to spacing, and indent and baseline_shift to their own fields, throwing a StyleException
 * for a negative indent or baseline shift. Any other property only reaches DebugLogger.fail. reset
 * clears the base state, drops the matrix and href, and clears each held Length before nulling it.
 */
package fr.pcsoft.wdjava.ui.style;

import android.graphics.Matrix;

import fr.pcsoft.wdjava.core.debug.DebugLogger;

final class AnchorStyle extends StyleBase implements MatrixHolder
{
  /**
   * Index 0 prefixes an unexpected property name, index 1 is thrown for a negative baseline shift
   * and index 2 for a negative indent.
   */
  private static final String[] MESSAGES = new String[] { xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")) };

  private Matrix matrix = null;

  private String href = null;

  Length fontSize;

  Length spacing;

  Length indent;

  Length baseline;

  @Override
  public void reset()
  {
    super.reset();
    matrix = null;
    href = null;
    Length l = fontSize;
    if (l != null)
    {
      l.clear();
      fontSize = null;
    }
    if ((l = spacing) != null)
    {
      l.clear();
      spacing = null;
    }
    if ((l = indent) != null)
    {
      l.clear();
      indent = null;
    }
    if ((l = baseline) != null)
    {
      l.clear();
      baseline = null;
    }
  }

  @Override
  public void setLengthAttribute(StyleProperty property, Length value) throws StyleException
  {
    switch (property)
    {
    case margin:
      fontSize = value;
      break;
    case padding:
      spacing = value;
      break;
    case indent:
      indent = value;
      // The value is stored before the sign check, so the field keeps it even when the call
      // throws.
      if (value.getValue() < 0.0f)
        throw new StyleException(MESSAGES[2]);
      break;
    case baseline_shift:
      baseline = value;
      if (value.getValue() < 0.0f)
        throw new StyleException(MESSAGES[1]);
      break;
    default:
      DebugLogger.fail(MESSAGES[0] + property.name());
      break;
    }
  }

  @Override
  public void setStringAttribute(StyleProperty property, String value) throws StyleException
  {
    DebugLogger.assertTrue(property == StyleProperty.href, MESSAGES[0] + property.name());
    if (property == StyleProperty.href)
      href = value;
  }

  public final String getHref()
  {
    return href;
  }

  @Override
  public Matrix getMatrix()
  {
    return matrix;
  }

  @Override
  public void setMatrix(Matrix _matrix)
  {
    matrix = _matrix;
  }

  private static String xorDecode(char[] chars)
  {
    int length = chars.length;
    for (int i = 0; length > i; i++)
    {
      char c = chars[i];
      int keyIndex = i % 5;
      // Each char is XORed with one of five keys picked by its index modulo 5, so the key cycles
      // every five chars.
      chars[i] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 124 : 114 : 69 : 126 : 120));
    }
    return new String(chars).intern();
  }

  private static char[] stringToChars(String s)
  {
    char[] chars = s.toCharArray();
    // A one-char input gets an extra XOR here before xorDecode applies its cyclic key.
    if (chars.length == 1)
    {
      chars[0] ^= 0x7c;
    }
    return chars;
  }

}
