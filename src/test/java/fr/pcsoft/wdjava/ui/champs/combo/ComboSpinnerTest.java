/*
 * Exercises ComboSpinner, the drop-down view of a WDCombo. A test adapter serves two rows and logs
 * every field it is attached to. Clicks open a ListPopupWindow, and a custom SpinnerListener
 * records press and focus events. dessiner renders a spinner into a bitmap, so its frame and arrow
 * colours can be read back pixel by pixel.
 */
package fr.pcsoft.wdjava.ui.champs.combo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowListPopupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.ItemAdapter;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/**
 * Liste déroulante d'une combo : appui, ouverture, retour du focus, flèche dessinée.
 */
@RunWith(RobolectricTestRunner.class)
public class ComboSpinnerTest
{
	/**
	 * Filled by attachField, so tests can see whether the adapter was attached and to which combo.
	 */
	private final List<WDChamp> m_attaches = new ArrayList<WDChamp>();

	private ItemAdapter adaptateur()
	{
		return new ItemAdapter()
		{
			@Override
			public void attachField(WDChamp champ)
			{
				m_attaches.add(champ);
			}

			public int getCount()
			{
				return 2;
			}

			public Object getItem(int position)
			{
				// Rows are numbered from 1: position 0 gives Court 1.
				return "Court " + (position + 1);
			}

			public long getItemId(int position)
			{
				return position;
			}

			public View getView(int position, View vue, ViewGroup parent)
			{
				TextView texte = new TextView(parent.getContext());
				texte.setText((String) getItem(position));
				return texte;
			}
		};
	}

	@Test
	public void ouvertureDeLaListe()
	{
		Activity activite = Robolectric.buildActivity(Activity.class).setup().get();
		WDCombo combo = new WDCombo();
		// creerVue is expected to build a ComboSpinner, hence the cast.
		ComboSpinner spinner = (ComboSpinner) combo.creerVue(activite);
		spinner.setAdapter(adaptateur());
		activite.setContentView(spinner);
		InputMethodManager clavier = (InputMethodManager) activite.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown first, so its closing on click can be observed.
		clavier.showSoftInput(spinner, 0);
		assertTrue(shadowOf(clavier).isSoftInputVisible());

		assertTrue(spinner.performClick());
		assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().isShowing());
		// The default listener closes the keyboard before the list opens.
		assertFalse(shadowOf(clavier).isSoftInputVisible());
		// A combo without an item source does not attach its adapter.
		assertTrue(m_attaches.isEmpty());
	}

	@Test
	public void appuiEtRetourDuFocus()
	{
		Activity activite = Robolectric.buildActivity(Activity.class).setup().get();
		WDCombo combo = new WDCombo();
		// Setting an item source makes the click attach the adapter to this combo.
		combo.itemSource = "TProduct";
		ComboSpinner spinner = new ComboSpinner(combo, activite);
		spinner.setAdapter(adaptateur());
		activite.setContentView(spinner);
		final List<String> appels = new ArrayList<String>();
		spinner.setListener(new SpinnerListener()
		{
			public void onPress(ComboSpinner s)
			{
				appels.add("press");
			}

			public void onFocusGained(ComboSpinner s)
			{
				appels.add("focus");
			}
		});
		spinner.onWindowFocusChanged(true);
		// A focus gain before any press is not reported.
		assertTrue(appels.isEmpty());
		spinner.performClick();
		assertEquals(1, m_attaches.size());
		assertSame(combo, m_attaches.get(0));
		spinner.onWindowFocusChanged(false);
		// Only a gain that follows a loss, after a press, gives a focus call, and the repeated
		// true adds nothing.
		spinner.onWindowFocusChanged(true);
		spinner.onWindowFocusChanged(true);
		assertEquals(List.of("press", "focus"), appels);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void flecheDessinee()
	{
		Activity activite = Robolectric.buildActivity(Activity.class).setup().get();
		WDCombo combo = new WDCombo();
		// Runtime colours are 0x00BBGGRR: white frame, blue arrow area, red chevron.
		combo.frame = WDCadreFactory.creerCadre_GEN(0, 0x000000, 0, 0xFFFFFF, 0, 0, 0, 0);
		combo.arrowBackground = WDCadreFactory.creerCadre_GEN(0, 0x000000, 0, 0xFF0000, 0, 0, 0, 0);
		combo.arrowColor = Color.RED;
		// Five arrow widths wide and one high, so the left edge lies in the frame and the right
		// edge in the arrow area.
		int largeur = WDCombo.arrowWidth * 5, hauteur = WDCombo.arrowWidth;
		Bitmap image = dessiner(combo, activite, largeur, hauteur);
		assertEquals(Color.WHITE, image.getPixel(2, 2));
		// The runtime colour 0xFF0000 on the arrow area reads back as Color.BLUE near the right
		// edge.
		assertEquals(Color.BLUE, image.getPixel(largeur - 2, 2));
		// More than four pure red pixels means the chevron was drawn.
		assertTrue(rouges(image) > 4);

		// A decorated frame (a 9-part image) carries its own arrow.
		combo.frame = WDCadreFactory.creerCadre_GEN("", new int[9], new int[4], 0xFFFFFF, 0, 0);
		image = dessiner(combo, activite, largeur, hauteur);
		// With the decorated frame the right edge shows the frame's white, not the blue arrow
		// area.
		assertEquals(Color.WHITE, image.getPixel(largeur - 2, 2));
		assertEquals(0, rouges(image));
	}

	private static int rouges(Bitmap image)
	{
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
		{
			for (int y = 0; y < image.getHeight(); y++)
			{
				// Only exact matches count, so antialiased edge pixels of the chevron are left
				// out.
				n += image.getPixel(x, y) == Color.RED ? 1 : 0;
			}
		}
		return n;
	}

	private static Bitmap dessiner(WDCombo combo, Activity activite, int largeur, int hauteur)
	{
		ComboSpinner spinner = new ComboSpinner(combo, activite);
		// Clears the view's background drawable before drawing.
		spinner.setBackground(null);
		spinner.measure(View.MeasureSpec.makeMeasureSpec(largeur, View.MeasureSpec.EXACTLY),
			View.MeasureSpec.makeMeasureSpec(hauteur, View.MeasureSpec.EXACTLY));
		// The view must be measured and laid out at the exact size before draw, or it has no size
		// to draw in.
		spinner.layout(0, 0, largeur, hauteur);
		Bitmap image = Bitmap.createBitmap(largeur, hauteur, Bitmap.Config.ARGB_8888);
		spinner.draw(new Canvas(image));
		return image;
	}
}
