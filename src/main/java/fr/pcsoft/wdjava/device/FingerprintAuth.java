/*
 * Runs one fingerprint authentication at a time through a singleton. authenticate stores a
 * callback, builds and shows an AlertDialog, and starts FingerprintManager.authenticate with this
 * object as the framework callback. Success and error callbacks post a result code through
 * postResult onto the UI thread, then reset clears the session and dismisses the dialog. A
 * non-null cancellationSignal marks a session in progress, and the dialog's cancel and button
 * listeners receive this instance. After the first failed match the title changes and the neutral
 * button may appear.
 */
package fr.pcsoft.wdjava.device;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import fr.pcsoft.wdjava.core.CallbackSource;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.debug.DebugLogger;
import fr.pcsoft.wdjava.core.resources.messages.MessageFormatter;
import fr.pcsoft.wdjava.core.utils.StringHelper;
import fr.pcsoft.wdjava.thread.UIThread;
import fr.pcsoft.wdjava.ui.activite.ActivityHelper;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.image.bitmap.BitmapLoader;
import fr.pcsoft.wdjava.ui.utils.DisplayUtils;

public class FingerprintAuth extends FingerprintManager.AuthenticationCallback {
	/**
	 * Result codes handed to FingerprintResultRunnable along with a message.
	 */
	private static final int RESULT_SUCCESS=0;
	static final int RESULT_ERROR=1;
	private static final int RESULT_NO_FINGERPRINT=2;
	private static final int MAX_ATTEMPTS = 3;
	private static final String dialogIconPrefix;
	/**
	 * Created lazily by getInstance; the constructor is private, so this is the only instance.
	 */
	private static FingerprintAuth instance = null;
	private WDCallback callback = null;
	private CancellationSignal cancellationSignal = null;
	private AlertDialog dialog = null;
	private int failureCount = 0;
	/**
	 * Static initialization finishes before getInstance builds an instance, so strings[0] is
	 * filled by then; a null manager makes authenticate report RESULT_NO_FINGERPRINT.
	 */
	private FingerprintManager fingerprintManager = (FingerprintManager) WDApplicationManager.getInstance().getSystemService(strings[0]);
	private static final String[] strings;
	static {
		dialogIconPrefix = decode(toChars(""));
		strings = new String[9];
		strings[0] = decode(toChars(""));
		strings[1] = decode(toChars(""));
		strings[2] = decode(toChars(""));
		strings[3] = decode(toChars(""));
		strings[4] = decode(toChars(""));
		strings[5] = decode(toChars(""));
		strings[6] = decode(toChars(""));
		strings[7] = decode(toChars(""));
		strings[8] = decode(toChars(""));
	}

	private FingerprintAuth() { }

	@Override
	public void onAuthenticationError(int errorCode,CharSequence errString) {
		super.onAuthenticationError(errorCode,errString);
		// The result is posted before reset, since reset nulls the callback that postResult reads;
		// the message joins a formatted error, a separator and the framework text.
		postResult(RESULT_ERROR,MessageFormatter.getErrorMessage(strings[2],new String[0])+strings[1]+errString);
		reset();
	}

	/**
	 * Shows the fingerprint dialog and starts listening for a fingerprint.
	 */
	public synchronized final void authenticate(final CallbackSource context,final String message,final String cancelLabel) {
		// Any call made while a session is active is ignored.
		if(cancellationSignal!=null) {
			return;
		}
		// The callback is created before the hardware checks so that even RESULT_NO_FINGERPRINT
		// reaches the caller.
		callback = WDCallback.create(context,-1,true);
		if(fingerprintManager==null || !fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
			postResult(RESULT_NO_FINGERPRINT,"");
			return;
		}
		WDApplicationManager sAppli = WDApplicationManager.getInstance();
		sAppli.getContext();
		Activity activity = ActivityHelper.getCurrentActivity();
		DebugLogger.assertNotNull(activity,strings[5]);
		if(null==activity) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(true);
		builder.setOnCancelListener(new FingerprintCancelListener(this));
		String title = sAppli.getTitle();
		builder.setTitle(title!=null ? title : sAppli.getApplicationName());
		// Chargement de l'image
		String dialogIcon = dialogIconPrefix;
		WDFenetre fenetre = (WDFenetre)WDAppelContexte.getContexte().getCurrentWindow();
		// A dark current window picks the strings[7] icon suffix, any other window strings[6].
		dialogIcon += (fenetre!=null && fenetre.isDark()) ? strings[7] : strings[6];
		int imgResid = sAppli.getResources().getIdentifier(dialogIcon,strings[3],sAppli.getPackageName());
		// getIdentifier returns 0 when no resource matches, and in that case the dialog has no
		// image.
		if(imgResid>0) {
			// The icon is loaded as a 72dp square converted to pixels.
			int wh = DisplayUtils.dpToPixels(72.0F,2);
			Bitmap bitmap = BitmapLoader.loadBitmap(imgResid,wh,wh);
			if(bitmap!=null) {
				ImageView img = new ImageView(activity);
				img.setImageBitmap(bitmap);
				builder.setView(img);
			}
		}
		builder.setMessage(message);
		DialogInterface.OnClickListener listener = new FingerprintClickListener(this);
		// Both buttons share one listener, which must tell them apart by the button index it
		// receives.
		builder.setNegativeButton(MessageFormatter.getMessage(strings[4],new String[0]),listener);
		builder.setNeutralButton(cancelLabel,listener);
		dialog = builder.create();
		// Creating the signal both lets cancel stop the scan and marks the session busy for the
		// guard above.
		cancellationSignal = new CancellationSignal();
		fingerprintManager.authenticate(null,cancellationSignal,0,this,null);
		dialog.show();
		// The neutral button is hidden right after show, because onAuthenticationFailed reveals it
		// only after the first failure.
		dialog.setCanceledOnTouchOutside(false);
		Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		neutralButton.setVisibility(View.GONE);
		return;
	}

	/**
	 * Copying the field to a local lets the posted runnable keep the callback after reset nulls
	 * it; with no callback stored, nothing is posted.
	 */
	final void postResult(final int result,final String message) {
		final WDCallback callback = this.callback;
		if(callback!=null) {
			UIThread.getHandler().post(new FingerprintResultRunnable(this,callback,result,message));
		}
	}

	/**
	 * Stops the system scan if one is running, then clears the session so a new authenticate call
	 * is accepted.
	 */
	final void cancel() {
		if(cancellationSignal!=null) {
			cancellationSignal.cancel();
		}
		reset();
	}

	@Override
	public void onAuthenticationFailed() {
		super.onAuthenticationFailed();
		failureCount++;
		// Only the first failure changes the UI; later failures just increase the count.
		if (failureCount == 1) {
			dialog.setTitle(MessageFormatter.getMessage(strings[8],new String[0]));
			// Le bouton neutre n'est affiché qu'après le premier échec.
			Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
			if(neutralButton!=null) {
				String label = neutralButton.getText().toString();
				if(!StringHelper.isEmpty(label)) {
					neutralButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Clearing cancellationSignal reopens authenticate, and dismissing the dialog closes the UI
	 * for success, error and cancel alike.
	 */
	private final void reset() {
		callback = null;
		cancellationSignal = null;
		failureCount = 0;
		if (dialog!=null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
		super.onAuthenticationSucceeded(result);
		postResult(RESULT_SUCCESS,"");
		reset();
	}

	public final static FingerprintAuth getInstance() {
		if(instance==null) {
			instance = new FingerprintAuth();
		}
		return instance;
	}
	/**
	 * XORs each char in place with one of five keys chosen by index mod 5, then interns the
	 * result.
	 */
	private static String decode(final char[] enc) {
		final int m = 5, s = enc.length;
		for (int i = 0; s > i; i++) {
			final char c = enc[i];
			switch (i % m) {
				case 0:
					enc[i] = (char) (c ^ 46);
					break;
				case 1:
					enc[i] = (char) (c ^ 21);
					break;
				case 2:
					enc[i] = (char) (c ^ 87);
					break;
				case 3:
					enc[i] = (char) (c ^ 54);
					break;
				default:
					enc[i] = (char) (c ^ 19);
					break;
			}
		}
		return new String(enc).intern();
	}
	private static char[] toChars(String t) {
		final char[] cbuf = t.toCharArray();
		if (cbuf.length == 1) {
			cbuf[0] ^= 19;
		}
		return cbuf;
	}
}
