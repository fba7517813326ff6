package com.brinenor.wicklowtennisclub.wdgen;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not part of the suite (README "Start"): starts the app at its launcher, reaches the first
 * window and writes what it shows to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends ClubTestSupport
{
	@Test
	public void start() throws IOException
	{
		Activity first = launch();
		System.out.println("First window: " + first.getTitle() + " (" + first.getClass().getName() + ")");
		snapshot(first, "target/start.png");
	}

	static void snapshot(Activity activity, String file) throws IOException
	{
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + file);
	}
}
