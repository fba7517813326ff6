package fr.pcsoft.wdjava.number;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.types.WDNumerique;

/**
 * Montants en toutes lettres. Les mots (nombres, liaisons, marque du pluriel) sont des chaînes
 * cachées (vides) : il ne reste que les séparateurs et les unités données par l'appelant.
 */
@RunWith(RobolectricTestRunner.class)
public class FrenchNumberWriterTest
{
	@Before
	public void projet()
	{
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), "");
	}

	private static String texte(String montant, String unite, String centimes)
	{
		return FrenchNumberWriter.toCurrencyText(new WDNumerique(new BigDecimal(montant)), unite, centimes);
	}

	@Test
	public void montantEnLettres()
	{
		// other languages: a space before each group's word, then the units and the cents
		assertEquals("          euros    centimes", texte("1234567.25", "euros", "centimes"));
	}

	@Test
	@Config(qualifiers = "fr")
	public void montantEnLettresEnFrancais()
	{
		// French: the empty cents words end the text after the unit, which is kept whole
		assertEquals("euros", texte("1234567.25", "euros", "centimes"));
		assertEquals("€", texte("21", "€", ""));
	}

	@Test
	public void centimesArrondisALUnite()
	{
		assertEquals(texte("2", "euros", ""), texte("1.999", "euros", ""));
		assertEquals(texte("-2", "euros", ""), texte("-1.999", "euros", ""));
		assertEquals("  euros", texte("-1.999", "euros", ""));
		assertEquals("euros", texte("0.001", "euros", ""));
	}
}
