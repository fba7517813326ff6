package com.brinenor.wicklowtennisclub.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import org.junit.Test;

import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.core.types.WDChaineU;

/**
 * Logging in from WIN_Login through the SalesRep service and the local data files.
 */
public class GWDFWIN_LoginTest extends ClubTestSupport
{
	@Test
	public void memberLogsInAndMainOpensWithTheirCredits() throws Exception
	{
		Activity login = launch();
		awaitBackgroundUpdate();
		Activity main = logIn(login, "aoife@example.com", "secret101");

		assertTrue(main instanceof GWDFWIN_Main.WDActiviteFenetre);
		assertEquals("12", text(main, "STC_GameCredits"));
		assertEquals("aoife@example.com", WDAPIPersist.chargeParametre("CurrentUserName", "").getString());
		String stored = GWDCPCOL_API.fWD_getCustomerLocally(new WDChaineU("aoife@example.com")).getString();
		assertEquals(64, stored.length());
		assertFalse(stored.contains("secret101"));
	}

	@Test
	public void wrongPasswordUnknownEmailOrEmptyFieldStayOnLogin() throws Exception
	{
		Activity login = launch();
		awaitBackgroundUpdate();

		assertNull(logIn(login, "aoife@example.com", "nope"));
		assertEquals("Unknown e-mail or wrong password", lastDialogMessage());
		assertNull(logIn(login, "nobody@example.com", "secret101"));
		assertEquals("Unknown e-mail or wrong password", lastDialogMessage());
		assertNull(logIn(login, "aoife@example.com", ""));
		assertEquals("Enter your e-mail and your password", lastDialogMessage());
	}

	@Test
	public void offlineTheMemberCannotLogIn() throws Exception
	{
		Activity login = launch();
		awaitBackgroundUpdate();
		ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);

		assertNull(logIn(login, "aoife@example.com", "secret101"));
		assertEquals("Unknown e-mail or wrong password", lastDialogMessage());
	}

	@Test
	public void rememberedMemberIsReusedLocallyAndPrefilled() throws Exception
	{
		Activity login = launch();
		awaitBackgroundUpdate();
		this.<CheckBox>view(login, "CBOX_Remember").setChecked(true);
		logIn(login, "aoife@example.com", "secret101");
		salesRep.stop();

		Activity again = launch();
		assertEquals("aoife@example.com", text(again, "EDT_Email"));
		assertEquals("secret101", text(again, "EDT_Password"));
		assertTrue(logIn(again, "aoife@example.com", "secret101") instanceof GWDFWIN_Main.WDActiviteFenetre);
		assertEquals("6f1c2a4e-1b7d-4c2e-9a51-0c3d5e7f9a01", GWDCPCOL_API.vWD_gsCustomerGUID.getString());
	}
}
