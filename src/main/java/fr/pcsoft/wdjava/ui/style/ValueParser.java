/*
 * Cursor-based scanner over a trimmed string that reads style values such as numbers, lengths with
 * units, quoted strings, tokens, function names and single characters. Reads start at position and
 * advance only past what they consume. A failed read returns NaN, Integer.MIN_VALUE, null, -1 or
 * false, and the number, quote and function readers also restore the position. nextChar is the
 * shared step that the digit loops rely on: it advances and returns the new char, or -1 at the
 * end. setText restarts the cursor, and reset drops the text.
 */
package fr.pcsoft.wdjava.ui.style;

final class ValueParser
{
  private String text;

  private int length = 0;

  protected int position = 0;

  public final void setText(String _text)
  {
    // Trimming removes the need to skip leading or trailing whitespace, and a null argument throws
    // NullPointerException here.
    text = _text.trim();
    length = text.length();
    position = 0;
  }

  public final boolean hasText()
  {
    return text != null;
  }

  public final void skipWhitespace()
  {
    while (!atEnd())
    {
      char c = text.charAt(position);
      if (fr.pcsoft.wdjava.core.utils.CharUtils.isWhitespace(c))
        ++position;
      else
        break;
    }
  }

  public final boolean atEnd()
  {
    return position >= length;
  }

  /**
   * If no number follows the optional comma, the position goes back to before the comma so the
   * separator is not lost.
   */
  public final float readCommaFloat()
  {
    int _p = position;
    skipComma();
    float f = readFloat();
    if (!Float.isNaN(f))
      return f;
    position = _p;
    return Float.NaN;
  }

  /**
   * Scans an optional sign, integer digits, a fraction and an exponent. lastPos marks the end of
   * the last accepted digit or dot. For example, "-1.5e3px" parses "-1.5e3" as -1500 and leaves
   * the cursor on 'p', while "2e" yields 2 with the cursor on 'e'.
   */
  public final float readFloat()
  {
    if (atEnd())
      return Float.NaN;

    int _p = position;
    int i = text.charAt(_p);
    if (i == '-' || i == '+')
      i = nextChar();

    int lastPos = _p;
    if (Character.isDigit(i))
    {
      lastPos = position + 1;
      i = nextChar();
      while (Character.isDigit(i))
      {
        lastPos = position + 1;
        i = nextChar();
      }
    }
    if (i == '.')
    {
      lastPos = position + 1;
      i = nextChar();
      while (Character.isDigit(i))
      {
        lastPos = position + 1;
        i = nextChar();
      }
    }
    if (i == 'e' || i == 'E')
    {
      i = nextChar();
      if (i == '-' || i == '+')
        i = nextChar();

      if (Character.isDigit(i))
      {
        lastPos = position + 1;
        i = nextChar();
        while (Character.isDigit(i))
        {
          lastPos = position + 1;
          i = nextChar();
        }
      }
    }
    // The scan moved the cursor through nextChar, so it is rewound and then advanced to lastPos
    // only if something was accepted. A lone sign therefore gives NaN with no movement.
    position = _p;
    if (lastPos == position)
    {
      return Float.NaN;
    }
    String valueText = text.substring(position, lastPos);
    position = lastPos;
    return (float)fr.pcsoft.wdjava.core.WDStringUtils.parseDouble(valueText);
  }

  public final Length readLength()
  {
    float value = readFloat();
    if (Float.isNaN(value))
      return null;
    LengthUnit unit = readUnit();
    // A number without a recognised unit uses the one-argument constructor and so becomes px. For
    // example, "12%" gives 12 percent and "12" gives 12 px.
    return unit != null ? new Length(value, unit) : new Length(value);
  }

  /**
   * Reads the sign and digits the same way readFloat does. Integer.MIN_VALUE means no digits were
   * found, with the position unchanged.
   */
  public final int readInt()
  {
    if (atEnd())
      return Integer.MIN_VALUE;
    int _p = position;

    int i = text.charAt(_p);
    if (i == '-' || i == '+')
      i = nextChar();

    int lastPos = _p;
    if (Character.isDigit(i))
    {
      lastPos = position + 1;
      i = nextChar();
      while (Character.isDigit(i))
      {
        lastPos = position + 1;
        i = nextChar();
      }
    }
    position = _p;
    if (lastPos == position)
      return Integer.MIN_VALUE;
    String value = text.substring(position, lastPos);
    position = lastPos;
    return fr.pcsoft.wdjava.core.WDStringUtils.parseInt(value);
  }

  public final int readChar()
  {
    if (atEnd())
      return -1;
    return text.charAt(position++);
  }

  /**
   * Moves one char forward and returns the new current char, or -1 once the end is reached. It
   * never moves past length.
   */
  protected int nextChar()
  {
    if (!atEnd())
    {
      ++position;
      if (!atEnd())
        return text.charAt(position);
    }
    return -1;
  }

  /**
   * A '%' is consumed as one char. Otherwise exactly the next two chars are looked up by name and
   * consumed only when they name a unit, and fewer than two remaining chars give null.
   */
  public final LengthUnit readUnit()
  {
    if (atEnd())
      return null;
    int c = text.charAt(position);
    if (c == '%')
    {
      ++position;
      return LengthUnit.percent;
    }
    int _p = position;
    if (_p + 2 <= length)
    {
      LengthUnit unit = LengthUnit.getUnitFromName(text.substring(_p, _p + 2));
      if (unit != null)
        position += 2;
      return unit;
    }
    return null;
  }

  /**
   * Returns the text between a matching ' or " pair and leaves the cursor after the closing
   * delimiter. For example, 'ab' x returns ab. Without a closing delimiter, the position is
   * restored and null is returned.
   */
  public String readQuoted()
  {
    if (atEnd())
      return null;
    int _p = position;
    char cDelim = text.charAt(_p);
    if (cDelim != '\'' && cDelim != '"')
      return null;
    int c = nextChar();
    while (c != -1 && c != cDelim)
      c = nextChar();

    if (c == -1)
    {
      position = _p;
      return null;
    }
    else
    {
      ++position;
      return text.substring(_p + 1, position - 1);
    }
  }

  public String readRest()
  {
    if (atEnd())
      return null;
    int from = position;
    // Moving to the end makes every later read report atEnd.
    position = length;
    return text.substring(from);
  }

  // Returns the text up to the next whitespace without consuming it.
  public final String readToken()
  {
    int tokenStart = position;
    while (!atEnd())
    {
      char c = text.charAt(position);
      if (fr.pcsoft.wdjava.core.utils.CharUtils.isWhitespace(c))
        break;
      ++position;
    }
    String token = text.substring(tokenStart, position);
    position = tokenStart;
    return token;
  }

  /**
   * Only '0' or '1' is consumed. Anything else returns false without moving, so false also stands
   * for "no value".
   */
  public final boolean readBoolean()
  {
    if (atEnd())
      return false;
    char c = text.charAt(position);
    if (c != '0' && c != '1')
      return false;
    ++position;
    return c == '1';
  }

  /**
   * Stops before the stop char or whitespace and leaves the cursor on it. For example, "abc,d"
   * with ',' returns abc with the cursor on the comma. A current char that is already whitespace
   * or the stop char gives null without moving.
   */
  public final String readUntil(char _stopChar)
  {
    if (atEnd())
      return null;
    char c = text.charAt(position);
    if (fr.pcsoft.wdjava.core.utils.CharUtils.isWhitespace(c) || c == _stopChar)
      return null;
    int startPos = position;
    int ch = nextChar();
    while (ch != -1 && ch != _stopChar)
    {
      if (fr.pcsoft.wdjava.core.utils.CharUtils.isWhitespace(ch))
        break;
      ch = nextChar();
    }
    return text.substring(startPos, position);
  }

  // Reads a name followed by optional whitespace and '('; restores the position if there is no '('.
  public final String readFunctionName()
  {
    if (atEnd())
      return null;
    int _p = position;
    int c = text.charAt(_p);
    // isLetter accepts only ASCII letters, and the name may be empty, so "(" alone returns an
    // empty string.
    while (isLetter(c))
      c = nextChar();

    int end = position;
    while (fr.pcsoft.wdjava.core.utils.CharUtils.isWhitespace(c))
      c = nextChar();

    if (c == '(')
    {
      ++position;
      return text.substring(_p, end);
    }
    position = _p;
    return null;
  }

  public final boolean skipComma()
  {
    skipWhitespace();
    if (consumeChar(','))
    {
      skipWhitespace();
      return true;
    }
    return false;
  }

  public final boolean isLetter(int c)
  {
    return c >= 97 && c <= 122 || c >= 65 && c <= 90;
  }

  public final boolean consumeChar(char c)
  {
    if (!atEnd() && text.charAt(position) == c)
    {
      ++position;
      return true;
    }
    return false;
  }

  public final boolean peekLetter()
  {
    if (atEnd())
      return false;
    int c = text.charAt(position);
    return isLetter(c);
  }

  public final boolean consumeLiteral(String lit)
  {
    int szLit = lit.length();
    // The length check keeps substring from running past the end of the text.
    if (position <= text.length() - szLit && text.substring(position, position + szLit).equals(lit))
    {
      position += szLit;
      return true;
    }
    return false;
  }

  public final void reset()
  {
    text = null;
    length = 0;
    position = 0;
  }

  public ValueParser(String _text)
  {
    setText(_text);
  }

}
