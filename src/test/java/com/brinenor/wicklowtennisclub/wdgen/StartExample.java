package com.brinenor.wicklowtennisclub.wdgen;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fr.pcsoft.wdjava.splash.TrialException;

/**
 * Not part of the suite (README "Start"): starts the app at its launcher, which shows its splash
 * screen (target/splash.png) and stops at the trial check; then, behind the checks, opens the
 * first window and writes what it shows to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends ClubTestSupport
{
	@Test
	public void start() throws Exception
	{
		GWDPWicklow_Tennis_ClubTest.installedDaysAgo(0);
		ActivityController<GWDPWicklow_Tennis_Club.WDLanceur> launcher = Robolectric.buildActivity(GWDPWicklow_Tennis_Club.WDLanceur.class);
		try
		{
			launcher.setup();
		}
		catch (TrialException refusal)
		{
			System.out.println("Launcher stopped at the trial check: " + refusal);
		}
		snapshot(launcher.get(), "target/splash.png");

		Activity first = launch();
		System.out.println("First window: " + first.getTitle() + " (" + first.getClass().getName() + ")");
		snapshot(first, "target/start.png");
	}

	static void snapshot(Activity activity, String file) throws IOException
	{
		View root = activity.getWindow().getDecorView();
		if (root.getWidth() == 0)
		{
			DisplayMetrics screen = activity.getResources().getDisplayMetrics();
			root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, screen.widthPixels, screen.heightPixels);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + file);
	}
}
