package com.brinenor.wicklowtennisclub.wdgen;

import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Paths;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import stubs.SalesRepService;
import stubs.SmsGatewayService;

/**
 * Starts the app in Robolectric against the SalesRep and SMS gateway stand-ins, and drives its
 * windows as a member would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ClubTestSupport
{
	protected SalesRepService salesRep;
	protected SmsGatewayService smsGateway;
	protected Activity login;

	@Before
	public void startStandIns() throws Exception
	{
		salesRep = SalesRepService.start(0, Paths.get("stubs/salesrep-data.properties"));
		salesRep.applyJvmProperties();
		smsGateway = SmsGatewayService.start(0, Paths.get("target/sms-gateway"));
		smsGateway.applyJvmProperties();
	}

	@After
	public void stopStandIns() throws Exception
	{
		salesRep.stop();
		smsGateway.stop();
	}

	/** Starts the app and logs in: WIN_Main's activity. */
	protected Activity openMain(String email, String password) throws Exception
	{
		login = launch();
		awaitBackgroundUpdate();
		return logIn(login, email, password);
	}

	/** Row of LOOP_TProduct (from 1). */
	protected View row(Activity main, int index)
	{
		return ((ViewGroup) ((ViewGroup) view(main, "LOOP_TProduct")).getChildAt(0)).getChildAt(index - 1);
	}

	protected String rowName(Activity main, int index)
	{
		return ((TextView) ((ViewGroup) row(main, index)).getChildAt(0)).getText().toString();
	}

	protected int rowColour(Activity main, int index)
	{
		return ((GradientDrawable) ((ViewGroup) row(main, index)).getChildAt(0).getBackground()).getColor().getDefaultColor();
	}

	protected GWDFWIN_Main window()
	{
		return GWDPWicklow_Tennis_Club.getInstance().mWD_WIN_Main;
	}

	/**
	 * Starts the project behind the trial checks (as the launcher does, less the checks) and
	 * opens the first window: WIN_Login's activity.
	 */
	protected Activity launch() throws Exception
	{
		ProjetDeTest.demarrerDerriereLesControles(RuntimeEnvironment.getApplication(), GWDPWicklow_Tennis_Club.class);
		return Robolectric.buildActivity(GWDFWIN_Login.WDActiviteFenetre.class).setup().get();
	}

	/** The activity that this one started, created and shown. */
	protected Activity next(Activity from)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		try
		{
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	/** Waits until the background update has filled the courts (or the timeout). */
	protected void awaitBackgroundUpdate() throws InterruptedException
	{
		for (int i = 0; i < 200 && WDAPIHF.hNbEnr(WDAPIHF.getFichierSansCasseNiAccent("tstoresettings")).getInt() == 0; i++)
		{
			Thread.sleep(50);
		}
		synchronized (WDApplicationManager.getInstance().getVerrouExecution())
		{
			// the first run has released the lock
		}
	}

	/** Logs in from WIN_Login and returns WIN_Main's activity (or null when it did not open). */
	protected Activity logIn(Activity login, String email, String password)
	{
		this.<EditText>view(login, "EDT_Email").setText(email);
		this.<EditText>view(login, "EDT_Password").setText(password);
		view(login, "BTN_Connect").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(login).peekNextStartedActivity() == null ? null : next(login);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T view(Activity activity, String name)
	{
		return (T) activity.getWindow().getDecorView().findViewWithTag(name);
	}

	protected String text(Activity activity, String name)
	{
		return this.<TextView>view(activity, name).getText().toString();
	}

	/** Answers the next yes/no question with the given button, as the member would tap it. */
	protected void answerNextQuestion(final boolean yes)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			}
		});
	}

	/** The message of the last dialog shown. */
	protected String lastDialogMessage()
	{
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}
}
