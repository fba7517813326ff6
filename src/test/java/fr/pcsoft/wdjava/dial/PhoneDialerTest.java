package fr.pcsoft.wdjava.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.splash.FenetreDeTest;

/**
 * Composition d'un numéro depuis la fenêtre ouverte : l'action, la permission et le préfixe de
 * l'URI sont des chaînes cachées (vides).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneDialerTest
{
	private FenetreDeTest fenetre;

	@Before
	public void ouvre()
	{
		fenetre = FenetreDeTest.ouvrir();
	}

	@After
	public void ferme()
	{
		fenetre.fermer();
	}

	private Intent lancee()
	{
		return shadowOf(fenetre.getActivite()).getNextStartedActivity();
	}

	@Test
	public void composeLeNumero() throws Exception
	{
		PhoneDialer.dialNumber("+353 87-000 0000", false);
		Intent intent = lancee();
		assertEquals("", intent.getAction());
		// spaces and dashes removed; with the hidden charset and scheme, not encoded and not prefixed
		assertEquals("+353870000000", intent.getDataString());
	}

	@Test
	public void numeroInvalideOuPermissionRefusee() throws Exception
	{
		DialException e = assertThrows(DialException.class, () -> PhoneDialer.dialNumber("(01) 234", false));
		assertEquals("", e.getMessage());
		e = assertThrows(DialException.class, () -> PhoneDialer.dialNumber("0123", true));
		assertEquals(690046, e.getErrorCode());
		assertNull(lancee());

		PhoneDialer.dialNumber("", false);
		assertNull(lancee().getData());
	}
}
