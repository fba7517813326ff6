/*
 * Supplies default implementations of platform operations that the SDK-specific subclasses
 * override. getInstance picks one implementation on the first call, from the SDK level, and caches
 * it in the static instance, so every caller shares that one object. At this level the methods
 * return fixed values, do nothing, throw UnsupportedApiException, or call members by reflection
 * using names from the static strings table. Reflective failures are logged through DebugLogger
 * and are not passed on. The notification helpers pair a reflective Service call with the system
 * notification manager.
 */
package fr.pcsoft.wdjava.ui.compat;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.AbsSeekBar;
import android.widget.SeekBar;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.debug.DebugLogger;
import fr.pcsoft.wdjava.core.exception.UnsupportedApiException;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.ui.activite.ActivityUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ApiCompat {
	/**
	 * Uniquement utilisé en interne dans la classe.
	 */
	private static final String[] strings = { decrypt(toKeyChars("")),
			decrypt(toKeyChars("")),
			decrypt(toKeyChars("")),
			decrypt(toKeyChars("")),
			decrypt(toKeyChars("")),
			decrypt(toKeyChars("")),
			decrypt(toKeyChars("")),
			decrypt(toKeyChars("")) };

	/**
	 * Uniquement utilisé en interne dans la classe.
	 */
	private static ApiCompat instance = null;

	/**
	 * Builds a new drawable from the shared constant state; the resources argument is not used at
	 * this level.
	 */
	public android.graphics.drawable.Drawable createDrawable(
			android.graphics.drawable.Drawable.ConstantState constantState,
			android.content.res.Resources resources) {
		return constantState.newDrawable();
	}

	/**
	 * Returns null at this level and FroyoCompat asks the context instead, so callers must handle
	 * null on the oldest SDK levels.
	 */
	public java.io.File getExternalCacheDir(android.content.Context context) {
		return null;
	}

	/**
	 * Looks up by reflection a Service method that takes one boolean, named by strings[6], and
	 * calls it with false, then cancels the notification with the given id. If the lookup or the
	 * call throws, the failure is logged and the notification is left in place.
	 */
	public void stopForegroundNotification(android.app.Service service,
			int idnotification) {
		try {
			Method method = Service.class.getMethod(
					ApiCompat.strings[6], boolean.class);
			method.invoke(service, Boolean.FALSE);
		} catch (Exception nsme) {
			DebugLogger.log(ApiCompat.strings[5], nsme);
			return;
		}
		// The system service named by strings[7] is cast to NotificationManager; a null result
		// skips the cancel without any error.
		android.app.NotificationManager nmgr = (android.app.NotificationManager) WDApplicationManager
				.getInstance().getSystemService(ApiCompat.strings[7]);
		if (nmgr != null) {
			nmgr.cancel(idnotification);
		}
	}

	/**
	 * Mirror of stopForegroundNotification: it calls the same reflective method with true and
	 * posts the notification under the given id only when that call succeeds.
	 */
	public void startForegroundNotification(android.app.Service service,
			int idnotification, android.app.Notification notification) {
		try {
			Method method = Service.class.getMethod(
					ApiCompat.strings[6], boolean.class);
			method.invoke(service, Boolean.TRUE);
		} catch (Exception nsme) {
			DebugLogger.log(ApiCompat.strings[5], nsme);
			return;
		}
		android.app.NotificationManager nmgr = (android.app.NotificationManager) WDApplicationManager
				.getInstance().getSystemService(ApiCompat.strings[7]);
		if (nmgr != null) {
			// FLAG_NO_CLEAR is OR-ed into the caller's own notification object, so the flag stays
			// set on it after the call and clear-all actions leave the notification shown.
			notification.flags |= Notification.FLAG_NO_CLEAR;
			nmgr.notify(idnotification, notification);
		}
	}

	/**
	 * @return l'instance de la compatibilité.
	 */
	public final static ApiCompat getInstance() {
		// The branches run from newest to oldest, so the first threshold the device reaches wins.
		// For example, an SDK at or above LOLLIPOP but below NOUGAT gets LollipopCompat, and
		// anything below ECLAIR gets this base class.
		if (null == instance) {
			int sdk = SystemUtils.getSdkVersion();
			if (sdk >= AndroidVersion.NOUGAT.getNumero()) {
				instance = new NougatCompat();
			} else if (sdk >= AndroidVersion.LOLLIPOP.getNumero()) {
				instance = new LollipopCompat();
			} else if (sdk >= AndroidVersion.JELLY_BEAN_MR1.getNumero()) {
				instance = new JellyBeanMr1Compat();
			} else if (sdk >= AndroidVersion.JELLY_BEAN.getNumero()) {
				instance = new JellyBeanCompat();
			} else if (sdk >= AndroidVersion.ICE_CREAM_SANDWICH.getNumero()){
				instance = new IceCreamSandwichCompat();
			} else if (sdk >= AndroidVersion.HONEYCOMB.getNumero()) {
				instance = new HoneycombCompat();
			} else if (sdk >= AndroidVersion.GINGERBREAD.getNumero()) {
				instance = new GingerbreadCompat();
			} else if (sdk >= AndroidVersion.FROYO.getNumero()) {
				instance = new FroyoCompat();
			} else if (sdk >= AndroidVersion.ECLAIR.getNumero()) {
				instance = new EclairCompat();
			} else {
				instance = new ApiCompat();
			}
		}
		return instance;
	}

	/**
	 * Retourne la taille de l'écran au niveau de la plateforme.
	 * 
	 * @param fiable
	 *            taille fiable ?
	 * @return la taille de l'écran.
	 */
	public Point getScreenSize(boolean fiable) {
		// The fiable flag is ignored here: the size comes from the default display metrics, and it
		// stays 0x0 when no activity is current.
		final Point size = new Point();
		Activity act = ActivityUtils.getCurrentActivity();
		if (null != act) {
			final DisplayMetrics metrics = new DisplayMetrics();
			act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			size.x = metrics.widthPixels;
			size.y = metrics.heightPixels;
		}
		return size;
	}

	/**
	 * The native library directory is not available below GINGERBREAD, so callers get an
	 * UnsupportedApiException naming that version.
	 */
	public String getNativeLibraryDir() throws UnsupportedApiException {
		throw new UnsupportedApiException(AndroidVersion.GINGERBREAD);
	}

	public void enableHardwareLayer(View view) {
		// 2.3 ne sait pas le faire
	}

	public void disableHardwareLayer(View view) {
		// 2.3 ne sait pas le faire
	}

	/**
	 * Protected, so code in other packages obtains the object through getInstance.
	 */
	protected ApiCompat() {
		super();
	}

	/**
	 * Plain execute here; HoneycombCompat overrides it to run the task on the thread pool
	 * executor.
	 */
	public <T> void executeTask(AsyncTask task, T... parameters) {
		task.execute(parameters);
	}

	/**
	 * Always reports a single pointer, so multi-touch is not seen at this level.
	 */
	public int getPointerCount(MotionEvent motionEvent) {
		return 1;
	}

	/**
	 * Bitmap mutability and both layer type calls throw with HONEYCOMB until HoneycombCompat
	 * replaces them with direct calls.
	 */
	public void setInMutable(BitmapFactory.Options options, boolean modifiable)
			throws UnsupportedApiException {
		throw new UnsupportedApiException(AndroidVersion.HONEYCOMB);
	}

	public void setLayerType(View view, int type, Paint paint) throws UnsupportedApiException {
		throw new UnsupportedApiException(AndroidVersion.HONEYCOMB);
	}

	public int getLayerType(View view) throws UnsupportedApiException {
		throw new UnsupportedApiException(AndroidVersion.HONEYCOMB);
	}

	public void disableLayoutTransition(ViewGroup viewGroup) {
		// 2.3 ne sait pas le faire
	}

	public void enableLayoutTransition(ViewGroup viewGroup) {
		// 2.3 ne sait pas le faire
	}

	public void disableTransition(LayoutTransition lt, int transitionType) {
		// Api 3.x ne sait pas le faire
	}

	public void enableTransition(LayoutTransition lt, int transitionType) {
		// Api 3.x ne sait pas le faire
	}

	/**
	 * Both scroll checks answer false until IceCreamSandwichCompat delegates them to the View.
	 */
	public boolean canScrollHorizontally(View view, int direction) {
		return false;
	}

	public boolean canScrollVertically(View view, int direction) {
		return false;
	}

	/**
	 * Reads the private AbsSeekBar field named by strings[2] by reflection. Any failure, including
	 * a failed cast to Drawable, is logged and null is returned.
	 */
	public Drawable getSeekBarThumb(SeekBar seekbar) {
		Drawable thumd = null;
		try {
			Field f = AbsSeekBar.class
					.getDeclaredField(ApiCompat.strings[2]);
			f.setAccessible(true);
			thumd = (Drawable) f.get(seekbar);
		} catch (Exception e) {
			DebugLogger.log(ApiCompat.strings[3],
					e);
		}
		return thumd;
	}

	/**
	 * Reads the secure setting named by strings[4] as a string: null or empty means disabled, and
	 * any other text means enabled. SecureSettingsCompat overrides this with an integer read.
	 */
	public boolean isSecureSettingEnabled() {
		String val = Settings.Secure.getString(WDApplicationManager.getInstance().getContentResolver(),
				ApiCompat.strings[4]);
		return !TextUtils.isEmpty(val);
	}

	/**
	 * audioonly is not consulted here. MediaRecorder needs the output format set before the
	 * encoders, and this order keeps that; the sources must already be set by the caller.
	 */
	@SuppressWarnings("deprecation")
	public void configureRecorder(MediaRecorder recorder, boolean audioonly) {
		recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
	}

	public void setWindowFeature(Window window, int widnowflag) {
	}

	/**
	 * Returns false at this level; NougatCompat asks the activity itself by reflection.
	 */
	public boolean checkActivityState(Activity activity) {
		return false;
	}

	public void setFinishOnTouchOutside(Activity activity, boolean finish) {
	}

	public void restoreActivityState(Activity activity) {
	}

	/**
	 * Invokes by reflection the WebSettings method named by strings[0] that takes one boolean;
	 * failures are only logged. FroyoCompat calls setPluginState directly.
	 */
	public void setPluginState(WebSettings settings, boolean state) {
		try {
			Method method = WebSettings.class.getMethod(
					ApiCompat.strings[0], boolean.class);
			method.invoke(settings, state);
		} catch (Exception e) {
			DebugLogger.log(ApiCompat.strings[1], e);
		}
	}

	// Décodage des chaînes
	private static String decrypt(char[] chars) {
		// Each char is XORed in place with a key chosen by its index modulo 5: index 0 uses 42,
		// index 6 uses 50. The resulting string is interned.
		for (int i = 0, len = chars.length; len > i; i++) {
			chars[i] ^= (char) (0 == (i % 5) ? 42 : (1 == (i % 5) ? 50
					: (2 == (i % 5) ? 68 : (3 == (i % 5) ? 10 : 18))));
		}
		return new String(chars).intern();
	}

	private static char[] toKeyChars(String string) {
		// toCharArray returns a new array, so decrypt's in-place changes never touch the literal.
		// A single-char input gets an extra XOR with 18 before decrypt.
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= (char) 18;
		}
		return chars;
	}
}
