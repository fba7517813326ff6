/*
 * Unlike androidx's AlertDialog, which extends AppCompatDialog and so is itself a Dialog, this
 * class is neither a Dialog nor a DialogInterface, so it cannot be passed where one is expected.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * Stands in for androidx.appcompat.app.AlertDialog (androidx.appcompat is served by no registry here): only the members
 * the runtime calls, each handing on to the platform's android.app.AlertDialog.
 */
public class AlertDialog {
	private final android.app.AlertDialog dialog;

	AlertDialog(android.app.AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	public Button getButton(int whichButton) {
		return dialog.getButton(whichButton);
	}

	public void setTitle(CharSequence title) {
		dialog.setTitle(title);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public static class Builder {
		private final android.app.AlertDialog.Builder builder;

		public Builder(Context context) {
			builder = new android.app.AlertDialog.Builder(context);
		}

		public Builder setCancelable(boolean cancelable) {
			builder.setCancelable(cancelable);
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			builder.setOnCancelListener(listener);
			return this;
		}

		public Builder setTitle(CharSequence title) {
			builder.setTitle(title);
			return this;
		}

		public Builder setView(View view) {
			builder.setView(view);
			return this;
		}

		public Builder setMessage(CharSequence message) {
			builder.setMessage(message);
			return this;
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
			return this;
		}

		public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
			builder.setNeutralButton(text, listener);
			return this;
		}

		public AlertDialog create() {
			return new AlertDialog(builder.create());
		}
	}
}
