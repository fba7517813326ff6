/*
 * Accumulates the bounding rectangle of text laid along one baseline, starting at a given pen
 * position. Each addText call advances penX by the paint's measured width. When measureBounds is
 * on, it also unions the text's glyph bounds, shifted to the current pen and baseline, into this
 * rectangle.
 */
package fr.pcsoft.wdjava.ui.style;

import android.graphics.Rect;
import android.graphics.RectF;

class TextBoundsRect extends RectF implements TextMeasurer
{
  final TextLayoutContext layoutContext;
  private Rect bounds = new Rect();
  private RectF lineBounds = new RectF();

  private float penX;

  private float baseY;

  @Override
  public void addText(String text)
  {
    if (layoutContext.renderState.settings.measureBounds)
    {
      layoutContext.renderState.paint.getTextBounds(text, 0, text.length(), bounds);
      lineBounds.set(bounds);
      // getTextBounds reports bounds relative to an origin at the start of the baseline, so this
      // offset places them where the text is drawn.
      lineBounds.offset(penX, baseY);
      union(lineBounds);
    }
    penX += layoutContext.renderState.paint.measureText(text);
  }

  public final float getPenX()
  {
    return penX;
  }

  public TextBoundsRect(TextLayoutContext _layoutContext, float _fPenX, float _fBaseY)
  {
    layoutContext = _layoutContext;
    penX = _fPenX;
    baseY = _fBaseY;
  }

}
