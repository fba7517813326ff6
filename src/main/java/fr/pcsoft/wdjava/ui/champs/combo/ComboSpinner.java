/*
 * Dropdown-mode Spinner that draws its owning combo's frame and an arrow area, and tells a
 * listener about presses and about the window focus that returns afterwards. performClick sets a
 * flag and calls the listener's onPress before the popup opens. When the window next regains
 * focus, the flag is cleared and onFocusGained is called once. Drawing reads the frame and arrow
 * settings from the WDCombo given at construction, and creates the combo's arrow Paint the first
 * time it is needed.
 */
package fr.pcsoft.wdjava.ui.champs.combo;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import fr.pcsoft.wdjava.ui.cadre.DecoratedFrame;
import fr.pcsoft.wdjava.ui.champs.ItemAdapter;
import fr.pcsoft.wdjava.ui.utils.DrawUtils;

final class ComboSpinner extends Spinner {

   private boolean clicked = false;
   private SpinnerListener listener;
   final WDCombo combo;


   ComboSpinner( WDCombo pCombo, Context context ) {
      // Dropdown mode is forced here, so the list opens anchored under the field rather than as a
      // dialog.
      super(context,MODE_DROPDOWN);
      combo = pCombo;
   }

   @Override
   public void onClick( DialogInterface dialog, int which ) {
      super.onClick(dialog,which);
   }

   @Override
   protected void dispatchDraw( Canvas canvas ) {
      // The arrow is drawn only when the combo has an arrow background, and a DecoratedFrame drawn
      // below turns it off.
      boolean dessineFleche = (combo.arrowBackground!=null);
      // The combo frame is painted only when the view has no background drawable of its own.
      if (getBackground()==null) {
         if (combo.frame!=null) {
            combo.frame.drawFrame(canvas, this, null);
            if (combo.frame instanceof DecoratedFrame) {
               dessineFleche = false;
            }
         }
      }
      // The frame is painted before the children and the arrow after them, so the arrow stays on
      // top.
      super.dispatchDraw(canvas);

      if (dessineFleche) {

         int dw = WDCombo.arrowWidth;
            int dy = 0;
            int dx = getWidth() - dw;
            int dh = getHeight();

            // The arrow area is inset by the border width at the top, bottom and right; e.g.
            // height 40 and border 2 give dy 2 and dh 36.
            if (combo.frame!=null) {
               int epBord = combo.frame.getBorderWidth();
               dy+=epBord ;
               dh-=epBord*2;
               dx-=epBord;
            }
            // dessine le fond
            combo.arrowBackground.drawArea(canvas,dx,dy,dw,dh, null);

            // calcule le placement du trait dans la zone
         int x = dx +(int)Math.ceil((dw-WDCombo.chevronSize)/2D) ,y= dy + (int)Math.ceil((dh - WDCombo.chevronSize )/2D);

            // dessine le chevron
         if (combo.arrowPaint==null) {
            // Created once and kept on the combo, so later draws reuse the same Paint.
            combo.arrowPaint = new Paint();
         }
         DrawUtils.drawChevron(canvas,x,y,WDCombo.chevronSize,2,combo.arrowColor,combo.arrowPaint);
      }
   }

   @Override
   public boolean performClick() {
      SpinnerAdapter adp = getAdapter();
      // The combo is attached to the adapter only when it has an item source and the adapter is an
      // ItemAdapter.
      if (combo.itemSource!=null && (adp instanceof ItemAdapter)) {
         ((ItemAdapter)adp).attachField(combo);
      }
      clicked = true;
      if (listener!=null) {
         listener.onPress(this);
      }
      return super.performClick();
   }

   @Override
   public void onWindowFocusChanged( boolean hasWindowFocus ) {
      super.onWindowFocusChanged(hasWindowFocus);
      // The clicked flag limits onFocusGained to the first focus gain after a press, not every
      // focus change.
      if (clicked && hasWindowFocus) {
         clicked = false;
         if (listener!=null) {
            listener.onFocusGained(this);
         }
      }
   }

   final void setListener( SpinnerListener listener ) {
      this.listener = listener;
   }
}
