/*
 * Drives TaskScheduler and PeriodicTask against a FenetreDeTest window whose procedures add to
 * m_total, and advances Robolectric's main looper clock with attend so each timing is exact. Each
 * test opens a fresh window before it runs and closes it after. Tasks are built by schedule from a
 * Procedure that carries only a name, and the tests expect that name to reach the window's
 * matching fWD_ method. Listener calls are logged as text in evenements, so both the number of
 * runs and the order of resume, pause and end events can be asserted.
 */
package fr.pcsoft.wdjava.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.Procedure;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.splash.FenetreDeTest;

/**
 * Tâches périodiques : une procédure de la fenêtre active rappelée à intervalle régulier.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest
{
	private FenetreDeTest fenetre;
	/**
	 * JUnit makes a new test object for each test method, so each test starts with an empty log.
	 */
	private final List<String> evenements = new ArrayList<String>();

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

	/**
	 * Only toString is overridden, so the name it returns is all the scheduler has to find the
	 * procedure by.
	 */
	private static Procedure procedure(final String nom)
	{
		return new Procedure()
		{
			@Override
			public String toString()
			{
				return nom;
			}
		};
	}

	private static void attend(long ms)
	{
		// Runs every main-looper message due within ms of simulated time, so a task with a period
		// of 1000 fires exactly when the clock reaches 1000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private TaskListener ecouteur()
	{
		return new TaskListener()
		{
			public void onEnded(int id)
			{
				evenements.add("fin " + id);
			}

			public void onPaused(int id)
			{
				evenements.add("pause " + id);
			}

			public void onResumed(int id)
			{
				evenements.add("reprise " + id);
			}
		};
	}

	@Test
	public void troisExecutionsPuisFin()
	{
		int id = (int) TaskScheduler.nextId();
		// With false the task waits for start(), and its first run comes one full period later:
		// nothing at 999 ms, one run at 1000 ms.
		PeriodicTask tache = TaskScheduler.schedule(procedure("compte"), 1000, id, false, 3);
		tache.setListener(ecouteur());
		tache.start();
		attend(999);
		assertEquals(0, fenetre.m_total);
		attend(1);
		assertEquals(1, fenetre.m_total);
		assertEquals(id, fenetre.m_idTache);
		// Outside a run getCurrentId gives -1, while during the run it gave id, as m_idTache
		// shows.
		assertEquals(-1, TaskScheduler.getCurrentId());
		// With a limit of 3 the runs come at 1000, 2000 and 3000 ms, and the extra time shows that
		// no fourth run follows.
		attend(5000);
		assertEquals(3, fenetre.m_total);
		assertEquals(List.of("reprise " + id, "pause " + id, "fin " + id), evenements);
		// A task that has ended is already released, so cancel finds nothing.
		assertNull(TaskScheduler.cancel(id));
	}

	@Test
	public void arretPuisRepriseSansDoublerLaTache()
	{
		int id = (int) TaskScheduler.nextId();
		PeriodicTask tache = TaskScheduler.schedule(procedure("compte"), 1000, id, true, AbstractTask.UNLIMITED);
		attend(500);
		tache.stop();
		// Stopping at 500 ms and starting again restarts the period, so there is one run at 1500
		// ms and no leftover run from the first start.
		tache.start();
		attend(1000);
		assertEquals(1, fenetre.m_total);
		tache.setDelay(0);
		tache.stop();
		// With a delay of 0, start runs the procedure before it returns, since the total is
		// checked without idling.
		tache.start();
		assertEquals(2, fenetre.m_total);
		TaskScheduler.cancel(id);
		attend(3000);
		assertEquals(2, fenetre.m_total);
	}

	@Test
	public void memeIdRemplaceLaTache()
	{
		int id = (int) TaskScheduler.nextId();
		TaskScheduler.schedule(procedure("compte"), 100, id, true, AbstractTask.UNLIMITED).setListener(ecouteur());
		PeriodicTask nouvelle = TaskScheduler.schedule(WDCallback.create(procedure("ajoute"), 1, true), 100, id, true,
			AbstractTask.UNLIMITED, new WDEntier4(10));
		// the old task is stopped and released
		assertEquals(List.of("pause " + id, "fin " + id), evenements);
		attend(100);
		assertEquals(10, fenetre.m_total);
		// cancel returns the task it removed, so a second cancel gives null.
		assertSame(nouvelle, TaskScheduler.cancel(id));
		assertNull(TaskScheduler.cancel(id));
	}

	@Test
	public void erreurIgnoreeEtFermetureDeLaFenetre()
	{
		int id = (int) TaskScheduler.nextId();
		TaskScheduler.schedule(procedure("echoue"), 100, id, true, AbstractTask.UNLIMITED).setListener(ecouteur());
		attend(200);
		// fWD_echoue counts before it throws, so two runs at 100 and 200 ms show that the error
		// did not stop the task.
		assertEquals(2, fenetre.m_total);

		int id2 = (int) TaskScheduler.nextId();
		TaskScheduler.schedule(procedure("quitte"), 100, id2, true, AbstractTask.UNLIMITED);
		attend(100);
		// The ContextExitException thrown by the procedure closes the window at its first run.
		assertFalse(fenetre.estOuverte());
		attend(100);
		// the window that scheduled the tasks is closed: both end
		assertEquals(List.of("fin " + id), evenements.subList(evenements.size() - 1, evenements.size()));
		assertNull(TaskScheduler.cancel(id));
		assertNull(TaskScheduler.cancel(id2));
	}
}
