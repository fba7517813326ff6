/*
 * A float paired with a LengthUnit, defaulting to 0 px, that toPixels converts to pixels.
 */
package fr.pcsoft.wdjava.ui.style;

public final class Length
{
  private float value = 0.0f;

  private LengthUnit unit = LengthUnit.px;

  public final float getValue()
  {
    return value;
  }

  public final LengthUnit getUnit()
  {
    return unit;
  }

  /**
   * referenceValue is a pixels-per-inch scale for cm, mm, pt and pc. For example, 36 pt with
   * referenceValue 160 gives 36*160/72 = 80. px and any unit not listed return the raw value.
   */
  public final float toPixels(float referenceValue)
  {
    switch (unit)
    {
    case px:
      return value;

    case cm:
      return value * referenceValue / 2.54f;

    case mm:
      return value * referenceValue / 25.4f;

    case pt:
      return value * referenceValue / 72.f;

    case pc:
      return value * referenceValue / 6.f;
    }
    return value;
  }

  public void clear()
  {
    unit = null;
  }

  public Length(float _value)
  {
    value = _value;
  }

  public Length(float _value, LengthUnit _unit)
  {
    value = _value;
    unit = _unit;
  }

}
