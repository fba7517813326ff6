package com.brinenor.wicklowtennisclub.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import fr.pcsoft.wdjava.api.WDAPIPersist;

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
	}

	@Test
	public void wrongPasswordStaysOnLogin() throws Exception
	{
		Activity login = launch();
		awaitBackgroundUpdate();

		assertNull(logIn(login, "aoife@example.com", "nope"));
		assertEquals("Unknown e-mail or wrong password", lastDialogMessage());
	}
}
