/*
 * Checks under Robolectric that ApiCompat.getInstance picks the Nougat implementation and returns
 * the same object on each call. The tests then run its view, bitmap, transition, drawable, task,
 * file and web helpers against the real Android objects they wrap. Before each test, the @Before
 * method installs the test project so the runtime has an application. The last test covers helpers
 * whose targets are named by unreadable strings and shows that they return empty or false results.
 * It also checks how the base ApiCompat class behaves for the seek bar thumb and the native
 * library directory.
 */
package fr.pcsoft.wdjava.ui.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.IBinder;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.exception.UnsupportedApiException;

/**
 * Compatibilité selon le niveau d'API : la classe choisie, ses aides, et ce que laissent ses chaînes cachées.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCompatTest
{
	/**
	 * The Robolectric application, fetched again before every test and passed as the Context to
	 * each helper that needs one.
	 */
	private Application m_application;

	@Before
	public void installer()
	{
		m_application = RuntimeEnvironment.getApplication();
		// Runs before any ApiCompat call so the runtime sees an installed project, here the one
		// ProjetDeTest knows as "compat".
		ProjetDeTest.installer(m_application, "compat");
	}

	@Test
	public void niveauEtTailleDEcran()
	{
		ApiCompat compat = ApiCompat.getInstance();
		// assertSame on the class requires exactly NougatCompat, not a subclass, and the
		// instanceof check shows that this class also provides the secure-setting checks.
		assertSame(NougatCompat.class, compat.getClass());
		assertTrue(compat instanceof SecureSettingsCompat);
		// A second call yields the identical object, so getInstance keeps its first choice.
		assertSame(compat, ApiCompat.getInstance());
		// No window is open, and the window service's name is a hidden string: the size stays 0x0.
		assertEquals(new Point(), compat.getScreenSize(true));
		// Both values of the flag give the same empty point here.
		assertEquals(new Point(), compat.getScreenSize(false));
	}

	@Test
	public void vuesEtGraphismes() throws Exception
	{
		ApiCompat compat = ApiCompat.getInstance();
		View vue = new View(m_application);
		// setLayerType passes the type through and getLayerType reads it back; enableHardwareLayer
		// then switches the same view to the hardware layer.
		compat.setLayerType(vue, View.LAYER_TYPE_SOFTWARE, null);
		assertEquals(View.LAYER_TYPE_SOFTWARE, compat.getLayerType(vue));
		compat.enableHardwareLayer(vue);
		assertEquals(View.LAYER_TYPE_HARDWARE, vue.getLayerType());
		BitmapFactory.Options options = new BitmapFactory.Options();
		compat.setInMutable(options, true);
		assertTrue(options.inMutable);
		// A bare view with no content cannot scroll in direction 1, which is downwards.
		assertFalse(compat.canScrollVertically(vue, 1));
		LinearLayout groupe = new LinearLayout(m_application);
		compat.enableLayoutTransition(groupe);
		LayoutTransition transition = groupe.getLayoutTransition();
		// enableLayoutTransition must run first, because it installs the LayoutTransition that
		// disableTransition then edits for the APPEARING type only.
		compat.disableTransition(transition, LayoutTransition.APPEARING);
		assertFalse(transition.isTransitionTypeEnabled(LayoutTransition.APPEARING));
		compat.disableLayoutTransition(groupe);
		assertNull(groupe.getLayoutTransition());
		assertNotNull(compat.getSeekBarThumb(new SeekBar(m_application)));
		Drawable couleur = new ColorDrawable(0xFF00FF00);
		// createDrawable builds a new drawable from the constant state, so the copy is a distinct
		// object that keeps the colour 0xFF00FF00.
		Drawable copie = compat.createDrawable(couleur.getConstantState(), m_application.getResources());
		assertNotSame(couleur, copie);
		assertEquals(0xFF00FF00, ((ColorDrawable) copie).getColor());
	}

	@Test
	public void tachesFichiersWeb() throws Exception
	{
		ApiCompat compat = ApiCompat.getInstance();
		AsyncTask<Integer, Void, Integer> tache = new AsyncTask<Integer, Void, Integer>()
		{
			@Override
			protected Integer doInBackground(Integer... valeurs)
			{
				return valeurs[0] * 2;
			}
		};
		// executeTask starts the task with 21, and tache.get() then returns the doubled value 42.
		compat.executeTask(tache, 21);
		assertEquals(42, (int) tache.get());
		// Each helper result is compared with the value the application or its ApplicationInfo
		// reports directly.
		assertEquals(m_application.getExternalCacheDir(), compat.getExternalCacheDir(m_application));
		assertEquals(m_application.getApplicationInfo().nativeLibraryDir, compat.getNativeLibraryDir());
		WebSettings reglages = new WebView(m_application).getSettings();
		// The boolean true maps to WebSettings.PluginState.ON.
		compat.setPluginState(reglages, true);
		assertEquals(WebSettings.PluginState.ON, reglages.getPluginState());
	}

	@Test
	public void chainesCachees() throws Exception
	{
		ApiCompat compat = ApiCompat.getInstance();
		// Robolectric creates the service so that startForegroundNotification has a real Service
		// to act on.
		Service service = Robolectric.setupService(ServiceDeTest.class);
		NotificationManager notifications = (NotificationManager) m_application.getSystemService(Context.NOTIFICATION_SERVICE);
		// The Service method's name is hidden: the foreground notification is never posted.
		compat.startForegroundNotification(service, 7, new Notification());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		// The setting's name is hidden: the secure setting reads as off.
		assertFalse(compat.isSecureSettingEnabled());
		// The activity method's name is hidden: the state check is false.
		assertFalse(compat.checkActivityState(Robolectric.buildActivity(Activity.class).setup().get()));
		// Below API 16 the seek bar's thumb is read from a hidden field name: none.
		ApiCompat base = new ApiCompat();
		assertNull(base.getSeekBarThumb(new SeekBar(m_application)));
		try
		{
			// The base class throws UnsupportedApiException instead of returning a path, so
			// reaching fail() would mean nothing was thrown.
			base.getNativeLibraryDir();
			fail();
		}
		catch (UnsupportedApiException e)
		{
			// below API 9
		}
	}

	/** Service vide pour les notifications. */
	public static class ServiceDeTest extends Service
	{
		@Override
		public IBinder onBind(Intent intent)
		{
			// No binding is offered; the tests only need a created Service instance.
			return null;
		}
	}
}
