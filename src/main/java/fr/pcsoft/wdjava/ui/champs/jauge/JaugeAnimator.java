/*
 * Animates the value a gauge displays, from a start value toward the gauge's progress value,
 * invalidating its progress view at each step and at the end. The interpolated value is exposed
 * through getCurrentValue.
 */
package fr.pcsoft.wdjava.ui.champs.jauge;

import fr.pcsoft.wdjava.thread.ThreadUtils;
import fr.pcsoft.wdjava.ui.animation.BaseAnimation;

final class JaugeAnimator extends BaseAnimation {

   final WDJauge jauge;
   private int currentValue = 0,startValue=0;

   JaugeAnimator( WDJauge jauge ) {
      super();
      this.jauge = jauge;
   }


   public final void setStartValue( int pValue ) {
      startValue = pValue;
   }

   private final void invalidateView() {
      // invalidate is used on the UI thread and postInvalidate from other threads.
      if (ThreadUtils.isUiThread()) {
         jauge.progressView.invalidate();
      } else {
         jauge.progressView.postInvalidate();
      }
   }

   @Override
   protected void onEnd() {
      super.onEnd();
      invalidateView();
   }

   @Override
   protected boolean applyFraction( float ajustementCourbe ) {
      // Linear blend: fraction 0 gives startValue and 1 gives the progress value; e.g. start 20,
      // target 80 and fraction 0.25 give 35.
      currentValue = Math.round(jauge.getProgressValue()*ajustementCourbe+ (1-ajustementCourbe)*startValue);
      invalidateView();
      return true;
   }

   public final int getCurrentValue() {
      return currentValue;
   }
}
