/*
 * Shows a toast after turning each separator into a line break and any markup into styled text.
 * Duration 1 gives a long toast; any other value gives a short one. Alignment code 0 places the
 * toast at the top or left and 2 at the bottom or right. Any other code centres it on that axis
 * and zeroes that axis's offset.
 */
package fr.pcsoft.wdjava.toast;

import android.view.Gravity;
import android.widget.Toast;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.utils.StringHelper;
import fr.pcsoft.wdjava.ui.text.MarkupConverter;
import fr.pcsoft.wdjava.ui.text.MarkupDetector;

final class ToastRunnable
		implements
			Runnable {

	// Decodes an obfuscated string constant with a rotating XOR key.
	private static String xorDecode(final char[] chTab) {
		final int xorKey = 0x58;
		int nXorChar;
		int len = chTab.length;
		for (int i = 0; len > i; i++) {
			switch (i % 5) {
				case 0 :
					nXorChar = 106;
					break;
				case 1 :
					nXorChar = 107;
					break;
				case 2 :
					nXorChar = 63;
					break;
				case 3 :
					nXorChar = 109;
					break;
				default :
					nXorChar = xorKey;
					break;
			}
			chTab[i] = (char) (chTab[i] ^ nXorChar & 0xFFFF);
		}
		return new String(chTab).intern();

	}

	// Prepares an obfuscated string constant for decoding.
	private static char[] toXorChars(final String chString) {
		char[] chTab = chString.toCharArray();
		if ((chTab.length == 1)) {
			chTab[0] = (char) (chTab[0] ^ 0x58);
		}
		return chTab;
	}

	private final String			message;
	private final int				duration;

	private final int				verticalAlignment;
	private final int				horizontalAlignment;

	private final static String	separator	= xorDecode(toXorChars(""));

	ToastRunnable(String pMessage, int pDuree, int pAlignVertical, int pAlignHorizontal) {
		this.message = pMessage;
		this.duration = pDuree;
		this.verticalAlignment = pAlignVertical;
		this.horizontalAlignment = pAlignHorizontal;
	}

	@Override
	public void run() {
		CharSequence txt = StringHelper.replace(message, separator, "\n");
		if (MarkupDetector.containsMarkup(txt.toString())) {
			txt = MarkupConverter.toCharSequence(txt.toString());
		}
		Toast toast = Toast.makeText(WDApplicationManager
				.getInstance().getContext(), txt, (duration == 1) ? Toast.LENGTH_LONG
				: Toast.LENGTH_SHORT);

		// The toast's default offsets are kept for edge alignments, so a toast placed at an edge
		// keeps the platform's usual distance from it.
		int xOffset = toast.getXOffset();
		int yOffset = toast.getYOffset();

		// Example: vertical 0 and horizontal 2 give TOP|RIGHT with both default offsets, while
		// vertical 2 and horizontal 1 give BOTTOM|CENTER_HORIZONTAL with an x offset of 0.
		int gravity = Gravity.CENTER;
		switch (verticalAlignment) {
			case 0 :
				gravity = Gravity.TOP;
				break;
			case 2 :
				gravity = Gravity.BOTTOM;
				break;
			default :
				yOffset = 0;
				break;
		}
		switch (horizontalAlignment) {
			case 0 :
				gravity |= Gravity.LEFT;
				break;
			case 2 :
				gravity |= Gravity.RIGHT;
				break;
			default :
				gravity |= Gravity.CENTER_HORIZONTAL;
				xOffset = 0;
				break;
		}

		toast.setGravity(gravity, xOffset, yOffset);
		toast.show();
	}
}
