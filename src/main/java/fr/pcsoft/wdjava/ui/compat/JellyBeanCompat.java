/*
 * Replaces the reflective thumb lookup with SeekBar.getThumb, and makes the two per-type
 * LayoutTransition toggles take effect.
 */
package fr.pcsoft.wdjava.ui.compat;

import android.animation.LayoutTransition;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

public class JellyBeanCompat extends IceCreamSandwichCompat {
	@Override
	public Drawable getSeekBarThumb(SeekBar seekbar) {
		return seekbar.getThumb();
	}

	@Override
	public void disableTransition(LayoutTransition lt, int transitionType) {
		lt.disableTransitionType(transitionType);
	}

	@Override
	public void enableTransition(LayoutTransition lt, int transitionType) {
		lt.enableTransitionType(transitionType);
	}
	
	
}
