/*
 * Tests style values. ValueParser reads lengths, units, numbers, function names, quoted text,
 * booleans and tokens through one cursor that moves forward over its text, and setText replaces
 * the text and resets that cursor. Length.toPixels converts each unit using a pixels-per-inch
 * reference. Several style classes accept or refuse attributes and children and clear them on
 * reset. ChainedLabel.clear empties a chain, and TextBoundsRect advances a pen over measured text,
 * growing its bounds only when measureBounds is on.
 */
package fr.pcsoft.wdjava.ui.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Matrix;

/**
 * Valeurs de style : longueurs, ancres, décalages, longueurs multiples, transformations, libellés chaînés,
 * limites d'un texte.
 */
@RunWith(RobolectricTestRunner.class)
public class StyleTest
{
	@Test
	public void valeursLues()
	{
		// Each read below starts where the previous one stopped, so the order of calls must follow
		// the text from left to right.
		ValueParser p = new ValueParser(" 12.5mm, 3pt 40% rotate ( 1) 'a b' 1 x,y rest ");
		Length l = p.readLength();
		assertEquals(12.5F, l.getValue(), 0F);
		assertSame(LengthUnit.mm, l.getUnit());
		// readCommaFloat gets past the comma left after "12.5mm" before reading 3, and readUnit
		// then reads the "pt" that follows it directly.
		assertEquals(3F, p.readCommaFloat(), 0F);
		assertSame(LengthUnit.pt, p.readUnit());
		p.skipWhitespace();
		assertSame(LengthUnit.percent, p.readLength().getUnit());
		p.skipWhitespace();
		assertEquals("rotate", p.readFunctionName());
		p.skipWhitespace();
		// readInt reaches the 1 inside the parentheses, and consumeChar then takes the closing
		// one.
		assertEquals(1, p.readInt());
		assertTrue(p.consumeChar(')'));
		p.skipWhitespace();
		// The single quotes are stripped and the inner space is kept.
		assertEquals("a b", p.readQuoted());
		p.skipWhitespace();
		// The token "1" reads as true.
		assertTrue(p.readBoolean());
		p.skipWhitespace();
		// readUntil stops before the comma and leaves it for skipComma; consumeLiteral then takes
		// "y".
		assertEquals("x", p.readUntil(','));
		assertTrue(p.skipComma());
		assertTrue(p.consumeLiteral("y"));
		p.skipWhitespace();
		assertTrue(p.peekLetter());
		assertEquals("rest", p.readToken());
		// readRest yields the same word that readToken returned, so readToken does not move the
		// cursor; readRest does, and takes the trailing space with it, which is why atEnd is true.
		assertEquals("rest", p.readRest());
		assertTrue(p.atEnd());
	}

	@Test
	public void finDeTexteEtUniteInconnue()
	{
		// At the end there is no number.
		ValueParser p = new ValueParser("7");
		assertEquals(7, p.readInt());
		// Once "7" is consumed, each read reports its own no-value result: NaN for readFloat,
		// Integer.MIN_VALUE for readInt, and null for readLength.
		assertTrue(Float.isNaN(p.readFloat()));
		assertEquals(Integer.MIN_VALUE, p.readInt());
		assertNull(p.readLength());
		// An unknown unit is not consumed.
		p.setText("10,20");
		// With "10,20", the 10 has no unit and reads as px; the comma is not taken as a unit, so
		// readCommaFloat then reads 20.
		assertSame(LengthUnit.px, p.readLength().getUnit());
		assertEquals(20F, p.readCommaFloat(), 0F);
		p.setText("1 2");
		p.readLength();
		// With "1 2", readLength stops at the space, and readCommaFloat skips the whitespace and
		// reads 2 without needing a comma.
		assertEquals(2F, p.readCommaFloat(), 0F);
		p.setText("abc");
		assertTrue(Float.isNaN(p.readCommaFloat()));
		assertNull(p.readFunctionName());
		// On "abc", neither a number nor a function name is read, and the cursor stays at 0.
		assertEquals(0, p.position);
	}

	@Test
	public void longueursEnPixels()
	{
		// The reference is a number of pixels per inch; px are pixels already.
		assertEquals(160F, new Length(2.54F, LengthUnit.cm).toPixels(160F), 1e-3F);
		// At 160 pixels per inch, 2.54 cm, 25.4 mm, 72 pt and 6 pc are each one inch, so each
		// converts to 160.
		assertEquals(160F, new Length(25.4F, LengthUnit.mm).toPixels(160F), 1e-3F);
		assertEquals(160F, new Length(72F, LengthUnit.pt).toPixels(160F), 1e-3F);
		assertEquals(160F, new Length(6F, LengthUnit.pc).toPixels(160F), 1e-3F);
		// A percent value is returned unchanged, so 50% gives 50, not half of the reference.
		assertEquals(50F, new Length(50F, LengthUnit.percent).toPixels(160F), 0F);
		assertEquals(7F, new Length(7F).toPixels(160F), 0F);
		assertNull(LengthUnit.getUnitFromName("zz"));
	}

	@Test
	public void ancre() throws StyleException
	{
		AnchorStyle a = new AnchorStyle();
		Length marge = new Length(4F);
		a.setLengthAttribute(StyleProperty.margin, marge);
		a.setLengthAttribute(StyleProperty.padding, new Length(2F));
		a.setLengthAttribute(StyleProperty.baseline_shift, new Length(1F));
		a.setStringAttribute(StyleProperty.href, "#cible");
		a.setMatrix(new Matrix());
		// fontSize holds the very Length object passed for margin, not a copy of it.
		assertSame(marge, a.fontSize);
		assertEquals("#cible", a.getHref());
		try
		{
			// A negative indent is refused with a StyleException.
			a.setLengthAttribute(StyleProperty.indent, new Length(-1F));
			fail();
		}
		catch (StyleException e)
		{
			// The message is a hidden string: empty.
			assertEquals("", e.getMessage());
		}
		// reset nulls the fields, the matrix and href, and also clears the unit of the margin
		// Length it held, so a Length handed to the style is altered by reset.
		a.reset();
		assertNull(a.fontSize);
		assertNull(a.indent);
		assertNull(a.getMatrix());
		assertNull(a.getHref());
		assertNull(marge.getUnit());
	}

	@Test
	public void longueursMultiplesEtEnfants() throws StyleException
	{
		MatrixMultiLengthStyle s = new MatrixMultiLengthStyle();
		s.setLengthAttribute(StyleProperty.margin, new Length(1F));
		s.setLengthAttribute(StyleProperty.margin, new Length(2F));
		s.setLengthAttribute(StyleProperty.border, new Length(3F));
		// Each margin call appends an entry instead of replacing the previous one, so two calls
		// give two margins.
		assertEquals(2, s.margins.size());
		assertEquals(1, s.borders.size());
		try
		{
			// An anonymous StyleChild is refused here; a ContainerChild is accepted below.
			s.addChild(new StyleChild()
			{
			});
			fail();
		}
		catch (StyleException e)
		{
			assertEquals("", e.getMessage());
		}
		s.addChild(new ContainerChild()
		{
		});
		assertEquals(1, s.getChildren().size());
		// reset nulls the margin list and empties the children.
		s.reset();
		assertNull(s.margins);
		assertTrue(s.getChildren().isEmpty());

		OffsetStyle o = new OffsetStyle();
		o.setFloatAttribute(StyleProperty.offset, 0.5F);
		// OffsetStyle keeps the float offset and ignores a container child without an error.
		o.addChild(new ContainerChild()
		{
		});
		assertEquals(0.5F, o.offset, 0F);
		assertTrue(o.getChildren().isEmpty());

		// A style refuses an attribute it does not take.
		try
		{
			new MatrixTransformStyle().setLengthAttribute(StyleProperty.margin, new Length(1F));
			fail();
		}
		catch (StyleException e)
		{
			// Here the message is the name of the refused property.
			assertEquals("margin", e.getMessage());
		}
	}

	@Test
	public void libellesChaines()
	{
		ChainedLabel suivant = new ChainedLabel("b", null);
		ChainedLabel premier = new ChainedLabel("a", suivant);
		assertSame(suivant, premier.getNext());
		// clear on the first label nulls its own label and link, and also the label of the next
		// one.
		premier.clear();
		assertNull(premier.getLabel());
		assertNull(premier.getNext());
		assertNull(suivant.getLabel());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void limitesDuTexte()
	{
		TextLayoutContext contexte = new TextLayoutContext();
		contexte.renderState.paint.setTextSize(20F);
		// 10 is the pen's starting x; the bounds asserted below lie around y 50.
		TextBoundsRect r = new TextBoundsRect(contexte, 10F, 50F);
		r.addText("Hello");
		// With measureBounds off, addText only advances the pen by the measured width, and the
		// rectangle stays empty.
		assertTrue(r.isEmpty());
		float avance = contexte.renderState.paint.measureText("Hello");
		assertEquals(10F + avance, r.getPenX(), 0F);

		contexte.renderState.settings.measureBounds = true;
		r.addText("Hello");
		// The second word starts at 10 + avance, so its left edge lies just after that point; at a
		// text size of 20 its top is above 40 and its bottom is near 50.
		assertTrue(r.left > 10F + avance && r.left < 10F + avance + 3F);
		assertTrue(r.top < 40F && r.bottom > 49F && r.bottom < 53F);
		assertTrue(r.right > r.left + 30F && r.right <= 10F + 2 * avance);
		// After two calls the pen has moved by two widths in all.
		assertEquals(10F + 2 * avance, r.getPenX(), 0F);
		assertFalse(r.isEmpty());
	}
}
