package com.brinenor.wicklowtennisclub.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;

import fr.pcsoft.wdjava.core.EWDPropriete;
import stubs.SmsGatewayService;

/**
 * SWITCH ON LIGHTS: the SMS to the lighting controller, the invoice that uses the credits and the
 * countdown with its notifications.
 */
public class SwitchOnLightsTest extends ClubTestSupport
{
	private void minute()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
	}

	private List<Notification> notifications(Activity main)
	{
		return shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void switchOnSendsTheSmsChargesTheCreditsAndCountsDown() throws Exception
	{
		Activity main = openMain("aoife@example.com", "secret101");
		int before = smsGateway.messages().size();
		row(main, 2).performClick();
		view(main, "BTN_MoreMintes").performClick();

		view(main, "BTN_Login").performClick();

		SmsGatewayService.Message sms = smsGateway.messages().get(before);
		assertEquals("#2*2#", sms.content());
		assertEquals("353870000000", sms.to());
		assertEquals("test-api-key", sms.apiKey());
		assertEquals("10", salesRep.get("customer.1.GameCredits"));
		assertEquals("10", text(main, "STC_GameCredits"));
		assertEquals("20", text(main, "STC_FrontMinutesLeft"));
		assertEquals(View.VISIBLE, view(main, "STC_lblMinutesLeft").getVisibility());
		minute();
		assertEquals("19", text(main, "STC_FrontMinutesLeft"));
	}

	@Test
	public void countdownNotifiesAtFiveAndTwoAndStopsAtZero() throws Exception
	{
		Activity main = openMain("aoife@example.com", "secret101");
		row(main, 1).performClick();
		view(main, "BTN_Login").performClick();
		window().mWD_STC_FrontMinutesLeft.setProp(EWDPropriete.PROP_LIBELLE, "6");

		minute();
		assertEquals("You only have 5 minutes before the lights turn off", shadowOf(notifications(main).get(0)).getContentText());
		minute();
		minute();
		minute();
		assertEquals("This is your last chance to extend the lights", shadowOf(notifications(main).get(1)).getContentText());
		minute();
		minute();
		assertEquals(View.GONE, view(main, "STC_FrontMinutesLeft").getVisibility());
		assertEquals("1", text(main, "STC_LightingTime"));
		minute();
		assertEquals("0", text(main, "STC_FrontMinutesLeft"));
		assertEquals(2, notifications(main).size());
	}

	@Test
	public void rules_noCourtNotEnoughTokensAndChangeOfCourt() throws Exception
	{
		Activity main = openMain("liam@example.com", "secret102");
		int before = smsGateway.messages().size();

		view(main, "BTN_Login").performClick();
		assertEquals("You have not selected a court", lastDialogMessage());

		row(main, 1).performClick();
		window().mWD_STC_LightingTime.setProp(EWDPropriete.PROP_LIBELLE, "4");
		view(main, "BTN_Login").performClick();
		assertEquals("You do not have enough tokens, select 3 or less", lastDialogMessage());
		assertEquals(before, smsGateway.messages().size());

		window().mWD_STC_LightingTime.setProp(EWDPropriete.PROP_LIBELLE, "1");
		view(main, "BTN_Login").performClick();
		answerNextQuestion(false);
		row(main, 2).performClick();
		assertTrue(lastDialogMessage().endsWith("minutes left, Change Courts?"));
		assertEquals("", window().vWD_gsProductGUID.getString());
		minute();
		assertEquals("9", text(main, "STC_FrontMinutesLeft"));

		answerNextQuestion(true);
		row(main, 2).performClick();
		minute();
		assertEquals(View.GONE, view(main, "STC_FrontMinutesLeft").getVisibility());
		assertEquals("a0e5c3b2-5d4f-4e61-8b7a-000000000002", window().vWD_gsProductGUID.getString());
	}

	@Test
	public void moreThanAnHourAsksFirstAndARefusedInvoiceIsReported() throws Exception
	{
		Activity main = openMain("aoife@example.com", "secret101");
		int before = smsGateway.messages().size();
		row(main, 1).performClick();
		window().mWD_STC_LightingTime.setProp(EWDPropriete.PROP_LIBELLE, "7");

		answerNextQuestion(false);
		view(main, "BTN_Login").performClick();
		assertEquals("You have select more then 60 minutes, continue", lastDialogMessage());
		assertEquals(before, smsGateway.messages().size());

		GWDCPCOL_API.vWD_gsCustomerGUID.setValeur("unknown-customer");
		window().mWD_STC_LightingTime.setProp(EWDPropriete.PROP_LIBELLE, "1");
		view(main, "BTN_Login").performClick();
		assertEquals(before + 1, smsGateway.messages().size());
		assertEquals("Failed to sync", lastDialogMessage());
		assertEquals("12", salesRep.get("customer.1.GameCredits"));
	}

	@Test
	public void gatewayDownShowsTheErrorAndChargesNothing() throws Exception
	{
		Activity main = openMain("aoife@example.com", "secret101");
		row(main, 1).performClick();
		String credits = salesRep.get("customer.1.GameCredits");
		smsGateway.stop();
		try
		{
			view(main, "BTN_Login").performClick();
		}
		finally
		{
			smsGateway = SmsGatewayService.start(0, java.nio.file.Paths.get("target/sms-gateway"));
			smsGateway.applyJvmProperties();
		}

		assertTrue(lastDialogMessage().startsWith("Error connecting lighting control be use Token back up: "));
		assertEquals(credits, salesRep.get("customer.1.GameCredits"));
		assertEquals(credits, text(main, "STC_GameCredits"));
		assertEquals(View.GONE, view(main, "STC_FrontMinutesLeft").getVisibility());
	}
}
