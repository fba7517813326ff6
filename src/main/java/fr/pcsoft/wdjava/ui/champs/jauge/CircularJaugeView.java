/*
 * Custom View that paints a circular gauge for a WDJaugeCirculaire. The layers are an optional
 * frame, a background image clipped to a circle, ticks and integer labels, and then either
 * coloured segments or a shadowed needle with a hub. onSizeChanged takes the centre from the
 * gauge's ratios and the radius from the space left in each visible quadrant, then recycles cached
 * images so they reload at the new size. Values map linearly onto the start to end angle span,
 * clamped at both ends. Paint, paths and rectangles are reused across draws, and release drops
 * them.
 */
package fr.pcsoft.wdjava.ui.champs.jauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.color.ArgbColor;
import fr.pcsoft.wdjava.ui.font.Font;
import fr.pcsoft.wdjava.ui.image.drawable.RecyclableDrawable;
import fr.pcsoft.wdjava.ui.image.ImageLoader;
import fr.pcsoft.wdjava.ui.image.ImageOptions;
import fr.pcsoft.wdjava.ui.utils.DrawUtils;
import fr.pcsoft.wdjava.ui.utils.ScreenUtils;

final class CircularJaugeView extends View {

   /**
    * Built once at class load through stringToChars and xorDecode; entry 0 is measured for the
    * text height and entry 1 is the assertion message in buildPath.
    */
   private static final String[] encodedStrings = new String[]{
         /*0:*/ xorDecode(stringToChars("")),
         /*1:*/ xorDecode(stringToChars(""))

   };

   /**
    * radius is in pixels and set by onSizeChanged; textHeight is measured at the start of each
    * onDraw and drives label spacing.
    */
   private int radius = 0, textHeight = 0, centerX, centerY;
   private Paint paint;
   private Path wedgePath;
   /**
    * Needle polygon built from needleShape on first use and then kept for every later draw.
    */
   private double[] shapePoints = null;
   private RectF rectF;
   /**
    * Scratch rectangle shared by size computation, text measuring, image placement and
    * loadDrawable's target size, so its content is whatever the last user set.
    */
   private Rect bounds;
   private Path clipPath;
   final WDJaugeCirculaire gauge;

   CircularJaugeView( WDJaugeCirculaire gauge, Context context ) {
      super(context);
      this.gauge = gauge;
      rectF = new RectF();
      bounds = new Rect();
      clipPath = null;
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setStrokeWidth(WDJaugeCirculaire.strokeWidth);
      wedgePath = new Path();

   }

   /**
    * Only call this once the view will no longer be drawn or resized, since drawing uses these
    * fields.
    */
   public final void release() {
      rectF = null;
      bounds = null;
      paint = null;
      wedgePath = null;
      clipPath = null;
   }

   @Override
   protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
      super.onSizeChanged(w, h, oldw, oldh);

      // Centre from the gauge ratios; e.g. width 200 and centerXRatio 0.5 give centerX 100.
      centerX = (int) Math.round(w * gauge.centerXRatio);
      centerY = (int) Math.round(h * gauge.centerYRatio);

	   /* Trouver les bornes dans le Canevas */
      bounds.set(0, 0, w, h);

	   /* Ajuster les bornes pour placer dans le cadre */
      double limite = Math.min(bounds.width(), bounds.height());

	   /* Obtenir les espaces qui existent entre le centre et les bords */
      double topLeft = Math.min(centerX - bounds.left, centerY - bounds.top); /* Espace en haut */
      // Each quadrant's space is the smaller of its horizontal and vertical distances from the
      // centre to the view edges.
      double topRight = Math.min(bounds.right - centerX, centerY - bounds.top); /* Espace en haut */
      double bottomRight = Math.min(bounds.right - centerX, bounds.bottom - centerY); /* Espace en bas*/
      double bottomLeft = Math.min(centerX - bounds.left, bounds.bottom - centerY); /* Espace en bas*/

	   /* Determiner le rayon en utilisant tous les facteurs */
      if (isSegmentVisible(0) && topLeft < limite) {
         // Only visible quadrants limit the radius; e.g. a 200x200 view centred at (100,150) gets
         // 50 if a lower quadrant is visible and 100 if only upper ones are.
         limite = topLeft;
      } if (isSegmentVisible(1) && topRight < limite) {
         limite = topRight;
      } if (isSegmentVisible(2) && bottomRight < limite) {
         limite = bottomRight;
      } if (isSegmentVisible(3) && bottomLeft < limite) {
         limite = bottomLeft;
      }

      radius = (int) Math.floor(limite);

      // Images cached for the old size are recycled and cleared so the next draw reloads them;
      // non-recyclable drawables stay cached.
      if (gauge.frameDrawable instanceof RecyclableDrawable) {
         ((RecyclableDrawable) gauge.frameDrawable).recycle();
         gauge.frameDrawable = null;
      }
      if (gauge.backgroundDrawable instanceof RecyclableDrawable) {
         ((RecyclableDrawable) gauge.backgroundDrawable).recycle();
         gauge.backgroundDrawable = null;
      }
      if (gauge.hubDrawable instanceof RecyclableDrawable) {
         ((RecyclableDrawable) gauge.hubDrawable).recycle();
         gauge.hubDrawable = null;
      }
   }

   private void drawFrame( Canvas canvas ) {
      // The dial circle sits two stroke widths inside the radius.
      int frameRadius = radius - WDJaugeCirculaire.strokeWidth * 2;

      // Calculer la zone où le rectangle va être dessiné
      bounds.set(centerX - frameRadius, centerY - frameRadius, centerX + frameRadius, centerY + frameRadius);

      // The background image fills the dial's square but is clipped to the circle, and
      // save/restore removes the clip afterwards.
      if (!StringUtils.isEmpty(gauge.backgroundImage)) {
         if (gauge.backgroundDrawable == null) {
            gauge.backgroundDrawable = loadDrawable(gauge.backgroundImage);
         }
         if (gauge.backgroundDrawable != null) {
            canvas.save();
            // The clip path is created once and reset on later draws instead of being reallocated.
            if (clipPath == null) {
               clipPath = new Path();
            } else {
               clipPath.reset();
            }
            clipPath.addCircle(centerX, centerY, frameRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            DrawUtils.drawDrawable(gauge.backgroundDrawable, canvas, bounds, false);
            canvas.restore();
         }
      }

      if (!StringUtils.isEmpty(gauge.frameImage)) {
         // A frame image is sized to the whole view, so bounds is widened before loading and
         // drawing it.
         bounds.set(0, 0, getWidth(), getHeight());
         if (gauge.frameDrawable == null) {
            gauge.frameDrawable = loadDrawable(gauge.frameImage);
         }
      }
      if (gauge.frameDrawable!=null) {
         DrawUtils.drawDrawable(gauge.frameDrawable,canvas,bounds,true);
      }  else if (gauge.frameColor !=0){
         paint.setStyle(Paint.Style.STROKE);
         paint.setStrokeWidth(WDJaugeCirculaire.strokeWidth);
         paint.setColor( gauge.frameColor );
         canvas.drawCircle(centerX, centerY, frameRadius, paint);
      }
   }

   private void drawTicks( Canvas canvas ) {
      paint.setStyle(Paint.Style.STROKE);

      // The end ticks sit at the angles of the minimum and maximum values.
      double start = valueToAngle(gauge.minValue);
      double end = valueToAngle(gauge.maxValue);

      // The minor step is a fifth of the major step; e.g. range 0 to 100 gives step 10 and substep
      // 2.
      double step = computeStep();
      double substep = toUnits(step);
      int majorTickLength = getMajorTickLength();
      int minorTickLength = getBorderWidth();
      int majorFullTickWidth = ScreenUtils.lineWidthLarge;
      int majorPartialTickWidth = ScreenUtils.lineWidthMedium;
      int minorTickWidth = ScreenUtils.lineWidthSmall;
      boolean extremum = false, subInterval = false;

      // Option 0x4 gives intermediate major ticks the full width, and option 0x20 then overrides
      // both with the minor width.
      if ((gauge.options & 0x4) > 0) {
         majorPartialTickWidth = ScreenUtils.lineWidthLarge;
      }

      if ((gauge.options & 0x20) > 0) {
         majorFullTickWidth = minorTickWidth;
         majorPartialTickWidth = majorFullTickWidth;
      }

      // Afficher les graduations principales
      if ((gauge.options & 0x1) > 0) {
         // Bit 0x1 enables major ticks including both ends; bit 0x2 enables minor ticks when the
         // substep is positive.
         extremum = true;
      }

      // Afficher les graduations intermédiaires
      if ((gauge.options & 0x2) > 0 && substep > 0) {
		   /* Reduction de pas aux 1/5 */
         subInterval = true;
      }

		/* Calcul des positions */
      if (extremum) {
            // Both end ticks are drawn here because the loop below stops before maxValue.
            drawTick(canvas, start, majorFullTickWidth, majorTickLength, gauge.majorTickColor);
            drawTick(canvas, end, majorFullTickWidth, majorTickLength, gauge.majorTickColor);
         }

		/* Graduations principales */
      for (double i = gauge.minValue; i < gauge.maxValue; i += step) {

         if (extremum) {
            drawTick(canvas, valueToAngle(i), majorPartialTickWidth, majorTickLength, gauge.majorTickColor);
         }

         if (subInterval) {
            for (double j = i; j < i + step; j +=substep) {
					// Minor ticks skip the position where a major tick is drawn; with step 10 and
					// substep 2, values 12, 14, 16 and 18 get minor ticks after major tick 10.
					if ((!extremum || j!=i) && (!extremum || j!=i + step) ){
						drawTick(canvas, valueToAngle(j), minorTickWidth, minorTickLength, gauge.minorTickColor);
					}
            }
         }
      }

      // Bit 0x10000 turns on numeric labels, painted in the colour of style element 2.
      if ((gauge.options & 0x10000) > 0) {
         /* Commencer à dessiner */
         paint.setColor(((ArgbColor) gauge.style.getStyleElement(2)).getColor());

         paint.setStyle(Paint.Style.FILL_AND_STROKE);

         double i = gauge.minValue, previous = -1D,fn=0D;
         // Réduction des graduations suivant le rayon du cadran
         double newStep = (radius < textHeight*3) ? step * 5 : (
                 (radius < textHeight*5) ? step * 2 : step );
         // Labels are thinned on small dials: newStep is five steps under three text heights of
         // radius and two under five; e.g. textHeight 12 and radius 30 give five steps.
         for (; i <= gauge.maxValue; i += newStep) {
            // A value within a tiny fraction of newStep of maxValue snaps to it, so rounding does
            // not drop the last label.
            if (Math.abs(i - gauge.maxValue) < newStep / 10000000000D)
               i = gauge.maxValue;

            double current = (int)i;
            // Labels show the integer part, and a repeated integer is skipped; e.g. step 0.5
            // labels 0, 1, 2 and skips 0.5 and 1.5.
            if (previous != current || previous == -1D) {
               drawTickLabel(canvas, i);
            }
            fn = i;
            previous =current ;
         }

         // If the loop stopped short of maxValue by more than a fifth of a step, a last label is
         // drawn at maxValue.
         if (fn!=gauge.maxValue &&  gauge.maxValue - fn  > step*0.2) {
            drawTickLabel(canvas, gauge.maxValue);
         }
      }
   }

   private void drawTickLabel( Canvas canvas, double value ) {

      // Trouver la position du curseur (angle)
      double angle = valueToAngle(value);
      // The label text is the value truncated to an integer.
      String label = String.valueOf((int)value);
      int labelWidth = (int) paint.measureText(label),positionX,positionY;

      // Retourner une position quantifiée
      double tickRadius = getTickRadius();

      // Calculer les coordonnées du texte
      positionX = toX(angle, (int) (radius * tickRadius));
      positionY = toY(angle, (int) (radius * tickRadius));

      // Bit 0x40000 turns the label tangent to the dial: it is rotated by the tick angle plus 90
      // degrees, and its start is moved back half its width so it centres on the point.
      if ((gauge.options & 0x40000) > 0) {
         double angleRotationCouraut = (angle + 90);
         double angleCouranRadian = Math.toRadians(angleRotationCouraut);
         double cosA = Math.cos(angleCouranRadian), sinA = Math.sin(angleCouranRadian);

         positionX -= (int) (cosA * labelWidth / 2D);
         positionY -= (int) (sinA * labelWidth / 2D);

         canvas.save();
         canvas.rotate((int) angleRotationCouraut, positionX, positionY);
         canvas.drawText(label, positionX, positionY, paint);
         canvas.restore();

      } else {
         // Unrotated labels are centred horizontally on the point, with the baseline lowered by
         // half the text height.
         canvas.drawText(label, positionX - labelWidth / 2, positionY + textHeight / 2, paint);
      }
   }

   private double toUnits( double step ) {
      return step / 5;
   }

   /**
    * Polar to screen with the angle in degrees; 0 points right and angles grow clockwise because
    * screen y grows downward, and adding 0.5 before floor rounds to the nearest pixel.
    */
   private int toX( double angle, int distance ) {
      double x = Math.cos(Math.toRadians(angle)) * distance + 0.5;
      return centerX + (int) Math.floor(x);
   }

   private int toY( double angle, int distance ) {
      double y = Math.sin(Math.toRadians(angle)) * distance + 0.5;
      return centerY + (int) Math.floor(y);
   }

   /**
    * Segment n tests the diagonal at -135 + 90n degrees (-135, -45, 45, 135 for top-left,
    * top-right, bottom-right, bottom-left) against the gauge's angle range.
    */
   private boolean isSegmentVisible( int segment ) {
      double deb = -135D + segment * 90D;
      return deb >= gauge.startAngle && deb <= gauge.endAngle;
   }

   @Override
   protected void onDraw( Canvas canvas ) {
      super.onDraw(canvas);
      // Under a 5 pixel radius nothing is drawn, not even the frame.
      if (radius < 5) {
         return;
      }
      if (gauge.frame != null) {
         gauge.frame.drawFrame(canvas,this,null);
      }
      // Style element 4 is the font; it is applied first so the text height and label widths match
      // the drawn labels.
      Font ft = (Font)gauge.style.getStyleElement(4);
      ft.applyTo(paint);
      paint.getTextBounds(encodedStrings[0], 0, encodedStrings[0].length(), bounds);
      textHeight = bounds.height();

      drawFrame(canvas);
      // In segment mode the segments go first so the ticks are painted over them.
      if (gauge.segmentMode ) {/* Dessine d'abord les options qui vont être recouvertes*/
         drawSegments(canvas);
      }
      drawTicks(canvas);
      if (!gauge.segmentMode ) {
         drawNeedle(canvas);
         drawHub(canvas);
      }
   }

   private void drawSegments( Canvas canvas ) {
      double range = gauge.maxValue - gauge.minValue;
      // An empty or inverted range draws no segments, which also keeps the colour percentage below
      // from dividing by zero.
      if (range <= 0D) {
         return;
      }

      paint.setStyle(Paint.Style.FILL);

      double from = gauge.minValue,to;
      int color;
      int outerRadius = (int) (radius * getInnerRadius());
      int thickness = getBorderWidth();

      // A positive segmentThickness is a fraction of the outer radius and replaces the default
      // border width.
      if (gauge.segmentThickness > 0) {
         thickness = (int) (outerRadius * gauge.segmentThickness);
      }

      double step = getTickStep();

      // Quadrilateral wedges between the outer and inner radius are laid from minValue up to the
      // current value, one step each; the last one may end past it, e.g. step 2 and value 5 give
      // 0-2, 2-4, 4-6.
      while (from < gauge.currentValue) {
         double start = valueToAngle(from);
         to = from + step;
         double end = valueToAngle(to);
         color = gauge.segmentColor;
         if (gauge.segmentColors != null) {
            // The colour is taken at the wedge start's percentage of the range; e.g. min 0, max
            // 200 and from 50 pick position 25.
            color = gauge.segmentColors.getColorAt((int) ((from - gauge.minValue) / range * 100));
         }

         wedgePath.reset();
         wedgePath.moveTo(toX(start, outerRadius - thickness), toY(start, outerRadius - thickness));
         wedgePath.lineTo(toX(start, outerRadius), toY(start, outerRadius));
         wedgePath.lineTo(toX(end, outerRadius), toY(end, outerRadius));
         wedgePath.lineTo(toX(end, outerRadius - thickness), toY(end, outerRadius - thickness));
         wedgePath.close();

         paint.setColor(color);
         canvas.drawPath(wedgePath, paint);

         from = to;
      }

   }

   private void drawArc( Canvas canvas, int width, int startAngle, int endAngle ) {
      paint.setStrokeWidth(width);
      paint.setColor(gauge.minorTickColor);
      // A zero sweep draws nothing, although the stroke width and colour are already set.
      int sweep = endAngle - startAngle;
      if (sweep == 0) {
         return;
      }
      double innerRadius = getInnerRadius();
      int outer = (int) (radius * innerRadius);
      rectF.set(centerX - outer, centerY - outer, centerX + outer, centerY + outer);
      canvas.drawArc(rectF, startAngle, sweep, false, paint);
      // The second arc runs one border width inside the first, giving a double outline.
      int inner = (int) (radius * innerRadius) - getBorderWidth();
      rectF.set(centerX - inner, centerY - inner, centerX + inner, centerY + inner);
      canvas.drawArc(rectF, startAngle, sweep, false, paint);
   }

   private void drawTick( Canvas canvas, double angle, int width, int length, int couleur ) {
      paint.setColor(couleur);
      paint.setStrokeWidth(width);

      // A tick is a radial line drawn inward from the dial's inner radius by length pixels.
      int outer = (int) (radius * getInnerRadius());
      int X = toX(angle, outer);
      int Y = toY(angle, outer);
      int inner = outer - length;
      int X1 = toX(angle, inner);
      int Y1 = toY(angle, inner);

      canvas.drawLine(X, Y, X1, Y1, paint);
   }

   private void drawHub( Canvas canvas ) {
      // The hub size is the radius times hubRatio, rounded to the nearest pixel.
      int size = (int) Math.floor(radius * gauge.hubRatio+0.5D);

      if (!StringUtils.isEmpty(gauge.hubImage)) {
         // The image fills a square of side size, while the fallback circle below uses size as its
         // radius.
         bounds.set(centerX - size / 2, centerY - size / 2, centerX+ size / 2, centerY + size / 2);
         if (gauge.hubDrawable == null) {
            gauge.hubDrawable = loadDrawable(gauge.hubImage);
         }
      }
      if (gauge.hubDrawable!=null) {
         DrawUtils.drawDrawable(gauge.hubDrawable,canvas,bounds,true);
      }else {
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(gauge.hubColor);
         canvas.drawCircle(centerX, centerY, size, paint);
      }
   }

   private void drawNeedle( Canvas canvas ) {
      // Obtenir l'angle correspondant à la valeur
      double angle = valueToAngle(gauge.currentValue);

      // Needle and tail lengths are fractions of the radius and of the needle length respectively.
      double needleLength = radius * gauge.needleLength;
      double tailLength = needleLength * gauge.needleTail;

      if (needleLength < 0) {
         return;
      }

      // Préparer l'aiguille
      int epBord = ScreenUtils.lineWidthMedium;

      paint.setStyle(Paint.Style.FILL);
      buildPath(wedgePath, getPolygonPoints(), angle, tailLength, needleLength, gauge.needleWidth);

      // Dessiner l'aiguille principale
      canvas.save();
      // The shadow is the same path shifted by the medium line width and drawn black at alpha 51
      // of 255, under the needle.
      canvas.translate(epBord,epBord);
      paint.setColor(Color.BLACK);
      paint.setAlpha(51); // Ombrage
      canvas.drawPath(wedgePath, paint);
      canvas.restore();

      paint.setColor(gauge.needleColor);
      // Alpha is reset to opaque because setColor above keeps the shadow's alpha otherwise.
      paint.setAlpha(255);
      canvas.drawPath(wedgePath, paint);
   }

   /**
    * Label room as a fraction of the radius; e.g. textHeight 10 and radius 100 give 0.13.
    */
   private double getLabelPadding() {
      return textHeight*1.3 / radius;
   }

   /**
    * Dial radius as a fraction of radius; option 0x20000 pulls it in to leave room for labels
    * outside it.
    */
   private double getInnerRadius() {
      double innerRadius = gauge.dialRadius;
      // Une marge autour des valeurs est demandée
      if ((gauge.options & 0x20000) > 0) {
         innerRadius -= getLabelPadding();
      }
      return innerRadius;
   }

   private void buildPath( Path path, double[] polygon, double teta, double offsetX, double scaleX, int scaleY ) {
      // Points come as x,y pairs, so the array length must be even.
      int ln = polygon.length;

      // Verification de la validité du polygone
      fr.pcsoft.wdjava.core.debug.DebugLogger.assertEquals(ln % 2, 0L, encodedStrings[1]);

      path.reset();

      double radian = Math.toRadians(teta);

      for (int i = 0; i < ln; i += 2) {

         // Appliquer le polygone
         double x = polygon[i] * (offsetX + scaleX) - offsetX;
         double y = polygon[i + 1] * scaleY;

         // Projection dans le repère en coordonnées circulaires
         double x1 = Math.cos(radian) * x - Math.sin(radian) * y;
         // Rotation by teta about the origin before the points are moved onto the dial centre.
         double y1 = Math.sin(radian) * x + Math.cos(radian) * y;

         // Projection dans le repère en coordonnées linéaires
         x1 += centerX;
         y1 += centerY;

         if (i == 0) {
            // The first point starts the path and the rest are joined by lines, then close links
            // back to it.
            path.moveTo((int) x1, (int) y1);
         } else {
            path.lineTo((int) x1, (int) y1);
         }
      }

      path.close();
   }

   /**
    * @param angle valeur de la jauge
    * @return l'angle correspondant, compris entre l'angle de début et l'angle de fin
    */
   private double valueToAngle( double angle ) {

      // Linear clamped map; e.g. range 0 to 100 with angles -225 to 45 maps 50 to -90.
      double tp = gauge.maxValue - gauge.minValue;

      // A zero value range puts every value at the start angle.
      if (tp == 0D) {
         return gauge.startAngle;
      }

      double alpha = gauge.startAngle;
      double target = gauge.endAngle;
      double delta;

      // Obtenir l'amplitude angulaire
      delta = Math.abs(target - alpha);

      // Since delta is an absolute value, the result always grows from startAngle.
      if (delta == 0D) {
         return alpha;
      }

      double value = (angle - gauge.minValue) / (tp);

      // Rationaliser la fonction dans le début et la fin
      if (value < 0D) {
         value = 0D;
      }

      if (value > 1D) {
         value = 1D;
      }

      return alpha + value * delta;
   }

   private double[] getPolygonPoints() {
      if (shapePoints == null) {
         // Forme de l'aiguille selon son type
         switch (gauge.needleShape) {
            case 1:
               // Shape 1 is a triangle, 2 and 3 are bars with a tip starting at 0.95 or 0.85, 4 is
               // a triangle with a tail point at -0.25, and any other value is a plain bar.
               shapePoints = new double[]{0, -1D / 2D, 1D, 0, 0, 1D / 2D};
               break;
            case 3:
               shapePoints = new double[]{0, -1D / 2D, 0.85D, -1D / 2D, 1D, 0, 0.85D, 1D / 2D, 0, 1D / 2D};
               break;
            case 2:
               shapePoints = new double[]{0, -1D / 2D, 0.95D, -1D / 2D, 1D, 0, 0.95F, 1D / 2D, 0, 1D / 2D};
               break;
            case 4:
               shapePoints = new double[]{0, -1D / 2D, 1D, 0, 0, 1D / 2D, -0.25D, 0};

               break;
            default:
               shapePoints = new double[]{0, -1D / 2D, 1D, -1D / 2D, 1D, 1D / 2D, 0, 1D / 2D};
               break;
         }
      }
      return shapePoints;
   }

   private double computeStep() {
      // Step is a tenth of the range's next power of ten, reduced when there are few intervals;
      // e.g. range 30 gives 10 over 3 intervals, halved to 5, and range 20 gives 10 divided by 5
      // to 2.
      double length = gauge.maxValue - gauge.minValue;

      // An empty or inverted range gets step 1.
      if (length <= 0D) {
         return 1D;
      }

		/* Calculer l'incrément par ordre de grandeur   */
      double increment = Math.pow(10D, (int) Math.ceil(Math.log10(length)));

      increment /= 10D;
      double stepCount = Math.ceil(length / increment);

      // Réduire le pas s'il y a peu d'intervalles
      if (increment != 1D) {
         // Si le nombre de pas est inférieur à 3
         if (stepCount < 3) {
            increment /= 5D;
         } else if (stepCount < 5) {
            increment /= 2D;
         }
         ;
      }
      return increment;
   }

   private double getTickStep() {
      // A fifth of the tick step, halved for each of the 64, 128 and 256 thresholds from
      // ScreenUtils.convert that the width exceeds; e.g. range 100 gives 2, and 0.25 on a wide
      // view.
      double step = toUnits(computeStep());

      int dim = getWidth();

      if (dim > ScreenUtils.convert(64F, 2)) {
         step /= 2D;
      }
      if (dim > ScreenUtils.convert(128F, 2)) {
         step /= 2D;
      }
      if (dim > ScreenUtils.convert(256F, 2)) {
         step /= 2D;
      }

      return step;
   }

   private int getBorderWidth() {
      int width;
      // Option 0x40 fixes the width at the medium line width; otherwise it is 7% of the radius,
      // e.g. 7 for radius 100.
      if ((gauge.options & 0x40) > 0) {
         width = ScreenUtils.lineWidthMedium;
      } else {
         width = (int) Math.floor(radius * 0.07);
      }
      return width;
   }

   private double getTickRadius() {
      double tickRadius;

      if ((gauge.options & 0x20000) > 0) {
         // With the label margin, labels sit half the padding inside the dial radius plus 0.02;
         // rotated labels are also kept at most centerY minus one text height from the centre.
         tickRadius = gauge.dialRadius - getLabelPadding()/2D + 0.02;
         if ((gauge.options & 0x40000) > 0) {
            int textY = centerY - textHeight;
            if(radius *tickRadius > textY && radius!=0)
            tickRadius = (double) textY / radius;
         }
      } else {
         // Otherwise labels sit inside the major ticks; e.g. dialRadius 0.9, radius 100, tick 14
         // and padding 0.13 give 0.63.
         tickRadius = gauge.dialRadius - (double) getMajorTickLength() / (double) radius - getLabelPadding();
      }

      return tickRadius;
   }

   private int getMajorTickLength() {
      int length = getBorderWidth();

      // Option 0x8 doubles the major tick length relative to the border width.
      if ((gauge.options & 0x8) > 0) {
         length *= 2;
      }

      return length;
   }

   /**
    * Returns the characters as an array, first XORing a single-character input with 67.
    */
   private static char[] stringToChars( String chaine ) {
      char tb[] = chaine.toCharArray();
      if (tb.length == 1) {
         tb[0] ^= 67;
      }
      return tb;
   }

   /**
    * XORs each character with a key picked by index modulo 5 (3, 16, 8, 6, 67 for positions 0 to
    * 4) and returns the interned result.
    */
   private static String xorDecode( char[] str ) {
      int ln = str.length;
      int modulo;

      for (int i = 0; ln > i; ++i) {
         int pass;
         switch (modulo = (i % 5)) {
            case 1:
               pass = 16;
               break;
            case 2:
               pass = 8;
               break;
            case 3:
               pass = 6;
               break;
            case 0:
               pass = 3;
               break;
            default:
               pass = 67;
         }
         str[i] ^= pass;
      }
      return new String(str).intern();
   }

   /**
    * The image is requested at the current bounds size, so callers set bounds before loading.
    */
   private final Drawable loadDrawable( String nomImage ) {
      ImageOptions sf = ImageLoader.createOptions();
      sf.setSize(bounds.width(), bounds.height());
      return ImageLoader.loadDrawable(nomImage, sf);
   }


}
