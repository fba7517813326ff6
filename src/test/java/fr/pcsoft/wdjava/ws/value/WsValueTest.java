/*
 * Checks SOAP scalar values. StringValue, IntegerValue and LongValue read a SOAP object, text or
 * number, convert to and from runtime types, and report their ksoap2 type class. IsoDuration
 * parses and writes ISO 8601 durations and maps them to WDDuree.
 */
package fr.pcsoft.wdjava.ws.value;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;

/**
 * Valeurs simples SOAP (texte, entiers) et durées ISO 8601.
 */
@RunWith(RobolectricTestRunner.class)
public class WsValueTest
{
	/** Texte, entier sur 4 et 8 octets : depuis SOAP (objet vide, texte, nombre) et vers et depuis le runtime. */
	@Test
	public void valeursSimples()
	{
		StringValue s = new StringValue();
		// An empty SoapObject is accepted and reads as the empty string.
		assertTrue(s.setValue(new SoapObject()));
		assertEquals("", s.getValue());
		s.setFromWDObject(new WDChaine("Liam Doyle"));
		assertEquals("Liam Doyle", s.toWDObject().getString());
		assertEquals(PropertyInfo.STRING_CLASS, s.getType());

		IntegerValue i = new IntegerValue();
		i.setValue("42");
		assertEquals(42, i.toWDObject().getInt());
		assertTrue(i.toWDObject() instanceof WDEntier4);
		// The double 1.0E7 becomes the int 10000000, and an empty SoapObject then gives 0.
		i.setValue(1.0E7);
		assertEquals(10000000, i.getValue());
		i.setValue(new SoapObject());
		assertEquals(0, i.getValue());
		assertEquals(PropertyInfo.INTEGER_CLASS, i.getType());

		LongValue l = new LongValue();
		// 5000000000 is beyond the int range; it is kept as a long and converts to a WDEntier8.
		l.setValue("5000000000");
		assertEquals(5000000000L, l.toWDObject().getLong());
		assertTrue(l.toWDObject() instanceof WDEntier8);
		l.setValue(1.0E10);
		assertEquals(10000000000L, l.getValue());
		l.setFromWDObject(new WDEntier4(7));
		assertEquals("7", l.toString());
		assertEquals(PropertyInfo.LONG_CLASS, l.getType());
	}

	/** Lecture et écriture ; le séparateur jours/heures de l'écriture est un texte masqué (vide). */
	@Test
	public void dureeIso()
	{
		IsoDuration d = new IsoDuration();
		assertTrue(d.setValue("-P1Y2M3DT4H5M6.7S"));
		WDDuree w = (WDDuree) d.toWDObject();
		assertTrue(w.isNegative());
		// Years count 360 days and months 30: 1Y2M3D gives 360 + 60 + 3 = 423 days.
		assertEquals(360 + 2 * 30 + 3, w.getDays());
		assertEquals(4, w.getHours());
		assertEquals(5, w.getMinutes());
		assertEquals(6, w.getSeconds());
		assertEquals(700, w.getMilliseconds());
		// Written back, 423 days become 1Y2M plus 3 days, and the days run straight into the
		// hours, so "34H" reads as 3 days then 4 hours.
		assertEquals("-P1Y2M34H5M6.700S", d.toString());

		d.setFromWDObject(new WDDuree(400, 1, 0, 0, 5, 1));
		// 400 days are 1 year (360) and 1 month (30) plus 10 days, written before the 1 hour as
		// "101H", with 5 ms as 0.005S.
		assertEquals("P1Y1M101H0M0.005S", d.toString());
	}

	/** Une durée mal formée est signalée et vaut 0. */
	@Test
	public void dureeInvalide()
	{
		IsoDuration d = new IsoDuration();
		for (String s : new String[] { "-", "1D", "P1H", "PT1Y", "P1D2M", "PT1.5M", "PT1S2S" })
		{
			// The value is first set to 9 s, so the zero read afterwards shows that the malformed
			// text replaced it.
			d.setValue("PT9S");
			// setValue still returns true on malformed text, and the value becomes zero, written
			// "P0Y0M00H0M0S".
			assertTrue(s, d.setValue(s));
			assertEquals(s, "P0Y0M00H0M0S", d.toString());
		}
	}
}
