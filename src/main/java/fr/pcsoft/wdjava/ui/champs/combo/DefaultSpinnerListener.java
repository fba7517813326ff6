/*
 * Default combo spinner listener: it ignores the return of focus and prepares the spinner for a
 * popup on every press.
 */
package fr.pcsoft.wdjava.ui.champs.combo;

import fr.pcsoft.wdjava.ui.utils.ViewUtils;

class DefaultSpinnerListener implements SpinnerListener {
   final WDCombo combo;

   DefaultSpinnerListener( WDCombo combo ) {
      this.combo = combo;
   }

   @Override
   public void onFocusGained( ComboSpinner spinner ) {

   }

   @Override
   public void onPress( ComboSpinner spinner ) {
      ViewUtils.prepareForPopup(spinner);
   }
}
