/*
 * Checks the trial-version controls under Robolectric. Expiry is driven by a first-install time
 * faked on the shadow package manager. Dialogs are read from ShadowDialog after the main looper is
 * idled. The splash image and banner checks are expected to throw TrialException when their
 * resource or their banner view is absent.
 */
package fr.pcsoft.wdjava.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Contrôles de la version d'essai : ils restent en vigueur et, avec leurs chaînes cachées vides,
 * échouent fermés.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialBannerTest
{
	private static void installeDepuis(long ms)
	{
		// getInternalMutablePackageInfo returns the PackageInfo that the shadow package manager
		// serves, so changing it changes what the app reads back.
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
			.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.firstInstallTime = System.currentTimeMillis() - ms;
	}

	private static String dernierMessage()
	{
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog is shown through the main looper, so the looper is idled before the latest
		// dialog's message is read.
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void essaiExpireApres30Jours()
	{
		FenetreDeTest fenetre = FenetreDeTest.ouvrir();
		// 29 days is 2,505,600,000 ms, which is beyond int range, hence the long literal; under 30
		// days no dialog appears.
		installeDepuis(29L * 24 * 3600 * 1000);
		TrialBanner.checkTrialExpired();
		assertEquals(0, ShadowDialog.getShownDialogs().size());

		installeDepuis(31L * 24 * 3600 * 1000);
		// At 31 days the check throws and also shows a notice.
		assertThrows(TrialException.class, TrialBanner::checkTrialExpired);
		// the notice is shown, its text is a hidden string
		assertEquals("", dernierMessage());
		fenetre.fermer();
	}

	@Test
	public void avisUneFoisSurDix()
	{
		FenetreDeTest fenetre = FenetreDeTest.ouvrir();
		for (int i = 0; i < 10; i++)
		{
			// Ten calls in a row lead to exactly one dialog once the looper has run.
			TrialBanner.maybeShowNotice();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		fenetre.fermer();
	}

	@Test
	public void imageDeDemarrageSansRessource()
	{
		ViewGroup racine = new FrameLayout(RuntimeEnvironment.getApplication());
		assertThrows(TrialException.class, () -> TrialBanner.addSplashImage(RuntimeEnvironment.getApplication(), racine));
		// The failure leaves the root view without any child.
		assertEquals(0, racine.getChildCount());
	}

	@Test
	public void banniereIntrouvableOuImitee()
	{
		FenetreDeTest fenetre = FenetreDeTest.ouvrir();
		assertNull(BannerView.createBannerView(fenetre));
		assertThrows(TrialException.class, () -> BannerView.ensureBannerVisible(fenetre));

		// an image view planted last is not the verified banner
		ImageView imitation = new ImageView(fenetre.getActivite());
		// -1 is opaque white, so the imitation is a visible image.
		imitation.setImageDrawable(new ColorDrawable(-1));
		((ViewGroup) fenetre.getCompPrincipal()).addView(imitation);
		assertThrows(TrialException.class, () -> BannerView.ensureBannerVisible(fenetre));
		fenetre.fermer();
	}
}
