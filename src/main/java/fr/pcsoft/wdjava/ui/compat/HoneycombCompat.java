/*
 * Replaces the HONEYCOMB-gated fallbacks with direct View, Activity, BitmapFactory and
 * LayoutTransition calls. It exposes the View layer types as public constants, which the hardware
 * layer toggles pass to setLayerType.
 */
package fr.pcsoft.wdjava.ui.compat;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import fr.pcsoft.wdjava.core.exception.UnsupportedApiException;

public class HoneycombCompat extends GingerbreadCompat {
	public static final int layerTypeNone = View.LAYER_TYPE_NONE;
	public static final int layerTypeSoftware = View.LAYER_TYPE_SOFTWARE;
	public static final int layerTypeHardware = View.LAYER_TYPE_HARDWARE;

	@SuppressWarnings("unchecked")
	@Override
	public <T> void executeTask(AsyncTask task, T... parameters) {
		// Runs on the shared thread pool, so several tasks can run in parallel instead of queuing
		// on the default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, parameters);
	}

	@Override
	public void setInMutable(BitmapFactory.Options options, boolean modifiable) throws UnsupportedApiException {
		options.inMutable = modifiable;
	}

	@Override
	public void setLayerType(View view, int type, Paint paint) throws UnsupportedApiException {
		view.setLayerType(type, paint);
	}

	@Override
	public int getLayerType(View view) throws UnsupportedApiException {
		return view.getLayerType();
	}

	@Override
	public void enableHardwareLayer(View view) {
		view.setLayerType(layerTypeHardware, null);
	}

	@Override
	public void disableHardwareLayer(View view) {
		// Disabling switches to a software layer, not to LAYER_TYPE_NONE, so the view keeps an
		// offscreen layer.
		view.setLayerType(layerTypeSoftware, null);
	}

	@Override
	public void setFinishOnTouchOutside(Activity activity, boolean finish) {
		activity.setFinishOnTouchOutside(finish);
	}

	@Override
	public void disableLayoutTransition(ViewGroup viewGroup) {
		// Removing the transition object drops all layout animations for the group.
		viewGroup.setLayoutTransition(null);
	}

	@Override
	public void enableLayoutTransition(ViewGroup viewGroup) {
		// A new default transition is created only when none is set, so an existing, already
		// configured transition is kept.
		if(viewGroup.getLayoutTransition()==null) {
			viewGroup.setLayoutTransition(new LayoutTransition());
		}
	}


}
