package com.brinenor.wicklowtennisclub.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

/**
 * The app's start: the launcher opens WIN_Login with its fields and button.
 */
public class GWDPWicklow_Tennis_ClubTest extends ClubTestSupport
{
	@Test
	public void launcherOpensTheLoginWindow()
	{
		Activity login = launch();

		assertTrue(login instanceof GWDFWIN_Login.WDActiviteFenetre);
		assertEquals("Harbourview Racquet Centre", login.getTitle().toString());
		assertEquals(View.VISIBLE, view(login, "EDT_Email").getVisibility());
		assertEquals("Password", this.<EditText>view(login, "EDT_Password").getHint().toString());
		assertEquals("LOG IN", text(login, "BTN_Connect"));
		assertTrue(view(login, "IMG_Logo").isShown());
	}
}
