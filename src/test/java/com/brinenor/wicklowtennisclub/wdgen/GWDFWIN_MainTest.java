package com.brinenor.wicklowtennisclub.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.core.EWDPropriete;

/**
 * WIN_Main: credits and courts, refresh, court and token choice, on/off buttons and log off.
 */
public class GWDFWIN_MainTest extends ClubTestSupport
{
	@Test
	public void mainShowsCreditsAndPublishedCourtsOnPlanTwo() throws Exception
	{
		Activity main = openMain("aoife@example.com", "secret101");

		assertEquals("12", text(main, "STC_AvailableCredits"));
		assertEquals(2, ((ViewGroup) ((ViewGroup) view(main, "LOOP_TProduct")).getChildAt(0)).getChildCount());
		assertEquals("Court 1", rowName(main, 1));
		assertEquals("Court 2", rowName(main, 2));
		assertEquals(View.VISIBLE, view(main, "BTN_Login").getVisibility());
		assertEquals(View.GONE, view(main, "BTN_NewGame").getVisibility());
		assertEquals("10", window().vWD_gsLIGHT_TIMER.getString());
	}

	@Test
	public void backgroundUpdateFillsTheDataFilesAtStart() throws Exception
	{
		launch();
		awaitBackgroundUpdate();

		assertEquals(4, WDAPIHF.hNbEnr(WDAPIHF.getFichierSansCasseNiAccent("tproduct")).getInt());
		assertEquals(5, WDAPIHF.hNbEnr(WDAPIHF.getFichierSansCasseNiAccent("tstoresettings")).getInt());
	}

	@Test
	public void refreshReloadsTheCustomerFromTheService() throws Exception
	{
		Activity main = openMain("aoife@example.com", "secret101");
		WDAPIHF.getFichierSansCasseNiAccent("tcustomer").getRubriqueSansCasseNiAccent("currentbalance").setValeur(1);
		WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("tcustomer"));

		main.onOptionsItemSelected(new RoboMenuItem(1));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("12", text(main, "STC_GameCredits"));
	}

	@Test
	public void selectingACourtHighlightsThatRowOnly() throws Exception
	{
		Activity main = openMain("aoife@example.com", "secret101");

		row(main, 2).performClick();
		row(main, 1).performClick();

		assertEquals("a0e5c3b2-5d4f-4e61-8b7a-000000000001", window().vWD_gsProductGUID.getString());
		assertEquals("1", window().vWD_gsMachineNumber.getString());
		assertEquals(0xFFE3A868, rowColour(main, 1));
		assertEquals(0xFFFFFFFF, rowColour(main, 2));
	}

	@Test
	public void tokenButtonsStayWithinTheCredits() throws Exception
	{
		Activity main = openMain("liam@example.com", "secret102");

		assertFalse(view(main, "BTN_LessMintes").isEnabled());
		view(main, "BTN_MoreMintes").performClick();
		assertTrue(view(main, "BTN_LessMintes").isEnabled());
		view(main, "BTN_MoreMintes").performClick();
		assertEquals("3", text(main, "STC_LightingTime"));
		assertFalse(view(main, "BTN_MoreMintes").isEnabled());
		view(main, "BTN_LessMintes").performClick();
		assertEquals("2", text(main, "STC_LightingTime"));
		assertTrue(view(main, "BTN_MoreMintes").isEnabled());
		view(main, "BTN_LessMintes").performClick();
		assertEquals("1", text(main, "STC_LightingTime"));
		assertFalse(view(main, "BTN_LessMintes").isEnabled());
	}

	@Test
	public void onOffButtonsKeepOneButtonPressed() throws Exception
	{
		Activity main = openMain("aoife@example.com", "secret101");

		view(main, "BTN_Records").performClick();
		view(main, "BTN_Activities").performClick();

		assertTrue(window().mWD_BTN_Activities.getProp(EWDPropriete.PROP_ENFONCE).getBoolean());
		assertFalse(window().mWD_BTN_Records.getProp(EWDPropriete.PROP_ENFONCE).getBoolean());
		assertTrue(view(main, "BTN_Activities").isActivated());
		view(main, "BTN_NewGame").performClick();
		assertEquals(2, window().getPlan());
	}

	@Test
	public void logOffClearsTheRememberedMemberAndReturnsToLogin() throws Exception
	{
		Activity main = openMain("aoife@example.com", "secret101");
		WDAPIPersist.sauveParametre("UserName", "aoife@example.com");

		answerNextQuestion(true);
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

		assertEquals("Do you want to log off?", lastDialogMessage());
		assertEquals("Harbourview Racquet Centre", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		assertEquals("", WDAPIPersist.chargeParametre("UserName", "x").getString());
		assertTrue(main.isFinishing());
		assertFalse(login.isFinishing());
	}
}
