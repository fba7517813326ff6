package com.brinenor.wicklowtennisclub.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.brinenor.wicklowtennisclub.R;

import fr.pcsoft.wdjava.splash.TrialException;

/**
 * The app's start: the launcher shows its splash screen and meets the trial checks, which stop
 * it; behind them, the first window is WIN_Login.
 */
public class GWDPWicklow_Tennis_ClubTest extends ClubTestSupport
{
	static void installedDaysAgo(long days)
	{
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
			.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.firstInstallTime = System.currentTimeMillis() - days * 24 * 3600 * 1000;
	}

	@Test
	public void launcherShowsItsSplashScreenAndStopsAtTheTrialCheck()
	{
		installedDaysAgo(1);
		ActivityController<GWDPWicklow_Tennis_Club.WDLanceur> launcher = Robolectric.buildActivity(GWDPWicklow_Tennis_Club.WDLanceur.class);

		assertThrows(TrialException.class, launcher::setup);
		ViewGroup splash = (ViewGroup) ((ViewGroup) launcher.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.splash_3, shadowOf(((ImageView) splash.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals("Version 20.11.10.15", ((TextView) ((ViewGroup) splash.getChildAt(1)).getChildAt(0)).getText().toString());
		assertEquals(2, splash.getChildCount());
		assertNull(shadowOf(launcher.get()).getNextStartedActivity());
	}

	@Test
	public void installOlderThan30DaysIsRefusedBeforeAnythingShows()
	{
		installedDaysAgo(31);
		ActivityController<GWDPWicklow_Tennis_Club.WDLanceur> launcher = Robolectric.buildActivity(GWDPWicklow_Tennis_Club.WDLanceur.class);

		assertThrows(TrialException.class, launcher::setup);
		// the trial dialog is shown on the launcher, its text is a hidden string
		assertEquals("", lastDialogMessage());
		assertEquals(0, ((ViewGroup) launcher.get().findViewById(android.R.id.content)).getChildCount());
		assertNull(shadowOf(launcher.get()).getNextStartedActivity());
	}

	@Test
	public void windowOpenedWithoutProjectHandsOverToTheLauncher()
	{
		Activity main = Robolectric.buildActivity(GWDFWIN_Main.WDActiviteFenetre.class).setup().get();

		assertTrue(main.isFinishing());
		assertEquals(GWDPWicklow_Tennis_Club.WDLanceur.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstWindowIsTheLoginWindow() throws Exception
	{
		Activity login = launch();

		assertEquals("Harbourview Racquet Centre", login.getTitle().toString());
		assertEquals(View.VISIBLE, view(login, "EDT_Email").getVisibility());
		assertEquals("Password", this.<EditText>view(login, "EDT_Password").getHint().toString());
		assertEquals("LOG IN", text(login, "BTN_Connect"));
		assertTrue(view(login, "IMG_Logo").isShown());
	}
}
