/*
 * Renders a WDJaugeCirculaire into bitmaps with native graphics. It checks the dial, needle,
 * segments and labels at pixels computed from the gauge's angles, reads the computed radius by
 * reflection, and drives JaugeAnimator and the ProgressGauge setters. jauge builds the shared
 * gauge, which sweeps 270° from -225° to 45° and holds the value 60. pixel maps a value to a point
 * the same way, so it only holds for a 300-pixel side with the centre at (150, 150).
 */
package fr.pcsoft.wdjava.ui.champs.jauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import fr.pcsoft.wdjava.ui.color.ArgbColor;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * Jauge circulaire : cadran, aiguille, segments, rayon selon le centre, animation et valeurs de progression.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircularJaugeViewTest
{
	private static WDJaugeCirculaire jauge()
	{
		WDJaugeCirculaire jauge = new WDJaugeCirculaire();
		jauge.startAngle = -225D;
		jauge.endAngle = 45D;
		jauge.dialRadius = 0.9D;
		jauge.needleLength = 0.8D;
		jauge.needleTail = 0.15D;
		jauge.hubRatio = 0.08D;
		jauge.needleShape = 1;
		jauge.needleWidth = 16;
		jauge.options = 0x1 | 0x2 | 0x10000;
		jauge.frameColor = Color.DKGRAY;
		jauge.majorTickColor = Color.BLACK;
		jauge.minorTickColor = Color.GRAY;
		jauge.hubColor = Color.BLACK;
		jauge.needleColor = Color.RED;
		jauge.style = new WDJaugeCirculaire.Style(null, null, new ArgbColor(Color.BLUE), null, new Font("sans-serif", 12, 0));
		// The value 60 points at -225 + 2.7 × 60 = -63°, which is up and to the right because y
		// grows downwards.
		jauge.setProgressValue(60);
		return jauge;
	}

	private static Bitmap dessiner(WDJaugeCirculaire jauge, int cote)
	{
		View vue = jauge.creerVue(RuntimeEnvironment.getApplication());
		vue.measure(View.MeasureSpec.makeMeasureSpec(cote, View.MeasureSpec.EXACTLY),
			View.MeasureSpec.makeMeasureSpec(cote, View.MeasureSpec.EXACTLY));
		vue.layout(0, 0, cote, cote);
		Bitmap image = Bitmap.createBitmap(cote, cote, Bitmap.Config.ARGB_8888);
		vue.draw(new Canvas(image));
		return image;
	}

	/** Pixel à la distance d du centre (150, 150), dans la direction de la valeur (en degrés -225 + 2,7 × valeur). */
	private static int pixel(Bitmap image, double valeur, double d)
	{
		double angle = Math.toRadians(-225D + 2.7D * valeur);
		// For example, value 60 at d = 30 gives -63°, so x = round(150 + 13.6) = 164 and y =
		// round(150 - 26.7) = 123.
		return image.getPixel((int) Math.round(150 + d * Math.cos(angle)), (int) Math.round(150 + d * Math.sin(angle)));
	}

	private static int nombre(Bitmap image, int couleur)
	{
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
		{
			for (int y = 0; y < image.getHeight(); y++)
			{
				// Only exact matches count, so antialiased pixels of the colour are left out.
				n += image.getPixel(x, y) == couleur ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void cadranEtAiguille() throws Exception
	{
		Bitmap image = dessiner(jauge(), 300);
		new File("target").mkdirs();
		// The rendered gauge is also saved as target/circular-gauge.png, so it can be looked at by
		// hand.
		try (OutputStream sortie = new FileOutputStream("target/circular-gauge.png"))
		{
			image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
		}
		// Needle towards 60, hub in the centre, ticks in the dial, labels in the style's colour.
		assertEquals(Color.RED, pixel(image, 60, 30));
		assertEquals(Color.RED, pixel(image, 60, 80));
		// The value 30 points at -144°, away from the needle, where the pixel stays transparent.
		assertEquals(0, pixel(image, 30, 60));
		assertEquals(Color.BLACK, image.getPixel(150, 150));
		assertEquals(Color.BLACK, pixel(image, 0, 130));
		assertTrue(nombre(image, Color.BLUE) > 50);
	}

	@Test
	public void segmentsJusquALaValeur()
	{
		WDJaugeCirculaire jauge = jauge();
		jauge.segmentMode = true;
		jauge.options = 0;
		jauge.setProgressValue(80);
		jauge.segmentColors = new WDJaugeCirculaire.SegmentColors(new int[] {0, 50}, new int[] {Color.GREEN, Color.RED});
		Bitmap image = dessiner(jauge, 300);
		// Antialiased wedges: their colour with part of its alpha.
		assertEquals(Color.GREEN & 0xFFFFFF, pixel(image, 10, 130) & 0xFFFFFF);
		assertEquals(Color.RED & 0xFFFFFF, pixel(image, 70, 130) & 0xFFFFFF);
		assertEquals(0, pixel(image, 90, 130));
		// No needle in segment mode.
		assertEquals(0, pixel(image, 80, 60));
	}

	@Test
	public void rayonSelonLeCentre() throws Exception
	{
		// Every visible quadrant limits the radius.
		WDJaugeCirculaire jauge = jauge();
		jauge.centerYRatio = 0.8D;
		jauge.startAngle = -135D;
		jauge.endAngle = 135D;
		// With a 200-pixel side, a centre y of 0.8 is at 160 and leaves 40 pixels below it; the
		// sweep passes through 90°, straight down, so the radius is 40.
		assertEquals(40, rayon(jauge));
		jauge.centerXRatio = 0.2D;
		jauge.centerYRatio = 0.5D;
		jauge.startAngle = 45D;
		// A centre x of 0.2 is 40 pixels from the left edge, and the sweep from 45° to 135° enters
		// the lower-left quadrant, so the radius is again 40.
		assertEquals(40, rayon(jauge));
	}

	private static int rayon(WDJaugeCirculaire jauge) throws Exception
	{
		// Drawing lays out the view, which computes radius; the value is then read from the
		// private field of jauge.progressView.
		dessiner(jauge, 200);
		java.lang.reflect.Field rayon = CircularJaugeView.class.getDeclaredField("radius");
		rayon.setAccessible(true);
		return rayon.getInt(jauge.progressView);
	}

	@Test
	public void animationDeLaValeur()
	{
		WDJaugeCirculaire jauge = jauge();
		dessiner(jauge, 100);
		jauge.setProgressValue(40);
		JaugeAnimator animation = new JaugeAnimator(jauge);
		animation.applyFraction(0.5F);
		// Half way from 0 to the target 40 gives 20.
		assertEquals(20, animation.getCurrentValue());
		animation.setStartValue(100);
		animation.applyFraction(0.25F);
		// A quarter of the way from 100 towards 40 gives 100 + (40 - 100) × 0.25 = 85.
		assertEquals(85, animation.getCurrentValue());
		shadowOf(jauge.progressView).clearWasInvalidated();
		animation.start(300);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// After one second of looper time the animation has reached its target and invalidated the
		// view.
		assertEquals(40, animation.getCurrentValue());
		assertTrue(shadowOf(jauge.progressView).wasInvalidated());
	}

	@Test
	public void valeursDeProgression()
	{
		WDJaugeCirculaire jauge = jauge();
		dessiner(jauge, 100);
		// The invalidation flag is cleared before each setter, so each assertion checks that
		// setter alone.
		shadowOf(jauge.progressView).clearWasInvalidated();
		ProgressGauge progression = jauge;
		progression.setProgressValue(30, 10, 50);
		assertEquals(30, progression.getProgressValue());
		assertEquals(10, progression.getMinProgress());
		assertEquals(50, progression.getMaxProgress());
		assertTrue(shadowOf(jauge.progressView).wasInvalidated());
		shadowOf(jauge.progressView).clearWasInvalidated();
		progression.setMaxProgress(80);
		assertEquals(80, progression.getMaxProgress());
		assertTrue(shadowOf(jauge.progressView).wasInvalidated());
	}
}
