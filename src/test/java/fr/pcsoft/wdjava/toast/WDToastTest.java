/*
 * Checks that WDToast.toastAffiche posts its toast to the main looper rather than showing it at
 * once, removes markup and entities from the text, and sets the duration from its numeric
 * arguments.
 */
package fr.pcsoft.wdjava.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fr.pcsoft.wdjava.core.application.ProjetDeTest;

/**
 * ToastAffiche : le message est affiché par le thread principal.
 */
@RunWith(RobolectricTestRunner.class)
public class WDToastTest
{
	@Test
	public void toastLong()
	{
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), "");
		WDToast.toastAffiche("Court 3: lights on", 1, 0, 2);
		// Nothing is shown until the main looper runs the posted message.
		assertNull(ShadowToast.getLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Court 3: lights on", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void texteBaliseEtDureeCourte()
	{
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), "");
		WDToast.toastAffiche("<b>2</b> minutes left &amp; counting", 0, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The <b> tags are removed and &amp; becomes &.
		assertEquals("2 minutes left & counting", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}
}
