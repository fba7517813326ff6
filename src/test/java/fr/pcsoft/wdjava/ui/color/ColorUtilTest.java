package fr.pcsoft.wdjava.ui.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.api.WDAPIDiversSTD;
import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.erreur.WDException;

/**
 * Couleurs : texte vers ARGB, ARGB et couleurs du runtime (0x00BBGGRR), TSL, mélanges, palettes.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorUtilTest
{
	@Test
	public void texteVersCouleurs()
	{
		assertEquals(0xFFE3A868, ColorUtil.parseColor("#E3A868"));
		assertEquals(0xFFAABBCC, ColorUtil.parseColor("#abc"));
		// The rgb prefix is a hidden string (empty): any text that is not '#' is read as "xxxx(r,g,b)".
		assertEquals(0xFF0A147F, ColorUtil.parseColor("RGB(10,20,50%)"));
		assertEquals(0xFF0A147F, ColorUtil.parseColor("ABC(10,20,50%)"));
		// The app's HTMLVersRVB: red and blue swapped, no alpha.
		assertEquals(0x0068A8E3, WDAPIDiversSTD.htmlVersRVB("#E3A868").getInt());
		assertEquals(0x00FFFFFF, WDAPIDiversSTD.htmlVersRVB("#ffffff").getInt());
		assertEquals(0xFFE3A868, ColorUtil.toOpaque(0x0068A8E3));
		assertEquals(0x0068A8E3, ColorUtil.colorToInt(new ArgbColor(0xFFE3A868)));
		assertEquals("#e3a868", ColorUtil.toHexString(0xFFE3A868));
	}

	@Test
	public void texteNonReconnu()
	{
		// The named colours are hidden strings, so "red" is none; the error message key is hidden too: empty.
		for (String texte : new String[] {"red", "#12345", "RGB(1,2)"})
		{
			try
			{
				ColorUtil.parseColor(texte);
				fail(texte);
			}
			catch (WDException e)
			{
				assertEquals("", e.getMessage());
			}
		}
	}

	@Test
	public void couleursDuRuntime()
	{
		assertEquals(-2, ColorUtil.resolveColor(-2));
		assertEquals(-16777215, ColorUtil.resolveColor(-16777215));
		// Any other negative colour is the default one: transparent.
		assertEquals(0, ColorUtil.resolveColor(-1));
		assertEquals(0xFFFF0000, ColorUtil.resolveColor(0x0000FF));
		ArgbColor rouge = ColorUtil.toColor(0x0000FF);
		assertEquals(0xFFFF0000, rouge.getColor());
		assertSame(rouge, ColorUtil.toColor(0x0000FF));
		assertEquals(0, ColorUtil.toColor(-1).getValue());
		// A transparent ARGB colour has no runtime value.
		assertEquals(-1, ColorUtil.swapRedBlue(0x00FFFFFF));
		assertFalse(ColorUtil.isDark(0xFFFFFF00));
	}

	@Test
	public void teinteSaturationLuminosite()
	{
		assertArrayEquals(new int[] {30, 100, 50}, ColorUtil.toHsl(0xFFFF8000));
		assertEquals(0xFFFF8000, ColorUtil.hslToRgb(30, 50, 100));
		assertEquals(0xFF7F7F7F, ColorUtil.hslToRgb(0, 50, 0));
		// A negative hue shift turns round the circle.
		assertEquals(0x80FF0055, ColorUtil.adjustHsl(0x80FF0000, -20, 0, 0));
		assertEquals(0xFFFF5500, ColorUtil.adjustHsl(0xFFFF0000, 380, 0, 0));
	}

	@Test
	public void melanges()
	{
		assertEquals(0xFFEFDFCF, ColorUtil.invert(0xFF102030));
		assertEquals(0xFF7F7F7F, ColorUtil.blend(0xFF000000, 0xFFFFFFFF, 0.5F));
		// blendedColor(end, start, %) blends from the second colour: 0 % gives it.
		assertEquals(0xFFFFFFFF, ColorUtil.blendedColor(0xFF000000, 0xFFFFFFFF, 0).getValue());
		assertEquals(0xFF404040, ColorUtil.darker(0xFF808080).getValue());
		assertEquals(0xFFFFFFFF, ColorUtil.lighter(0xFFE0E0E0).getValue());
		assertEquals(0xFF999999, ColorUtil.adjustBrightness(0xFF808080, 10));
	}

	@Test
	public void palettes()
	{
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), "palette");
		int[] palette = {0xF48542, 0x00FF00};
		WDApplicationManager.getInstance().getProjet().setPaletteCouleurGabarit(palette);
		assertEquals(0xF48542, ColorUtil.colorFromPalette(1, ColorUtil.MODE_CUSTOM));
		// Beyond the palette: the base colour, lighter by 4.5 % per round.
		int derivee = ColorUtil.colorFromPalette(3, ColorUtil.MODE_CUSTOM);
		assertEquals(0xFFF59356, derivee);
		assertEquals(ColorUtil.toHsl(0xF48542)[2] + 4, ColorUtil.toHsl(derivee)[2]);
		// Dark mode keeps the lightness between 80 and 99.
		assertEquals(80, ColorUtil.toHsl(ColorUtil.paletteColor(palette, 0, true))[2]);
		// An empty palette (style none; the default palette ships empty) gives the default colour.
		assertEquals(-1, ColorUtil.colorFromPalette(1, ColorUtil.MODE_NONE));
	}
}
