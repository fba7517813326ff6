package fr.pcsoft.wdjava.rdv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import stubs.CalendarProviderStub;

/**
 * Rendez-vous : enregistrement lu d'un curseur, rappels, création par l'écran du calendrier, notification différée des
 * dates. Les noms de colonnes, la sélection des rappels, l'action, les clés d'extras et l'action du résultat sont des
 * chaînes cachées (vides).
 */
@RunWith(RobolectricTestRunner.class)
public class RendezVousTest
{
	private ContentResolver resolver;

	@Before
	public void installer()
	{
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), null);
		Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY);
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** Nouvel enregistrement (heure pleine, une heure) ; lu d'un curseur, rien n'est trouvé sous les noms cachés. */
	@Test
	public void enregistrement()
	{
		RendezVousRecord nouveau = new RendezVousRecord((DateChangeNotifier) null);
		WDDateHeure debut = RendezVousRecord.getStartDate(nouveau);
		assertEquals(0, debut.getMinute());
		assertEquals(0, debut.getTimeInMillis() % 1000);
		assertEquals(3600000L, RendezVousRecord.getEndDate(nouveau).getTimeInMillis() - debut.getTimeInMillis());

		MatrixCursor curseur = new MatrixCursor(new String[] { CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN });
		curseur.addRow(new Object[] { "Court 1", 1704445387000L });
		curseur.moveToFirst();
		RendezVousRecord lu = new RendezVousRecord(curseur, true, null);
		assertEquals("", RendezVousRecord.getTitle(lu));
		assertEquals(TimeZone.getDefault().getID(), RendezVousRecord.getTimeZoneId(lu));
		assertEquals(0L, RendezVousRecord.getStartDate(lu).getTimeInMillis());
	}

	private long inserer(android.net.Uri uri, String colonne, Object valeur)
	{
		ContentValues v = new ContentValues();
		v.put(colonne, valeur.toString());
		return Long.parseLong(resolver.insert(uri, v).getLastPathSegment());
	}

	/** Les rappels lus (la sélection cachée les prend tous), copie pour un autre rendez-vous. */
	@Test
	public void rappels()
	{
		inserer(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID, 7);
		inserer(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID, 8);
		ReminderCollection rappels = new ReminderCollection(WDRendezVous.fromCursor(7, new MatrixCursor(new String[0])));
		assertEquals(2, rappels.getNbElementTotal());
		ReminderCollection copie = rappels.copyFor(new WDRendezVous());
		assertEquals(2, copie.getNbElementTotal());
		assertTrue(copie.getElementByIndice(0) != rappels.getElementByIndice(0));
		// un rendez-vous pas encore enregistré n'a pas de rappels
		assertEquals(0, new ReminderCollection(new WDRendezVous()).getNbElementTotal());
		assertTrue(rappels.newElement() instanceof WDRappelRDV);
	}

	/** L'écran de création reçoit l'intent ; le résultat est l'identifiant prévu, une fois l'événement créé. */
	@Test
	public void creationParLEcran()
	{
		Activity activite = Robolectric.buildActivity(Activity.class).setup().get();
		WDRendezVous rdv = new WDRendezVous();
		rdv.title = "Court 1";
		rdv.participants = "Ann\tann@club.ie\nbob@club.ie";
		RendezVousRecord.setNotes(rdv.record, "Double");
		inserer(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE, "Existant");
		EventInsertLauncher lanceur = new EventInsertLauncher(rdv, activite);
		lanceur.executeAsync(null);

		Intent intent = shadowOf(activite).getNextStartedActivityForResult().intent;
		assertEquals(CalendarContract.Events.CONTENT_URI, intent.getData());
		assertEquals("", intent.getAction());
		// toutes les clés d'extras sont "" : chaque valeur remplace la précédente, les notes restent
		assertEquals(1, intent.getExtras().size());
		assertEquals("Double", intent.getStringExtra(""));

		assertEquals(2L, inserer(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE, "Court 1"));
		activite.sendBroadcast(new Intent(""));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2L, lanceur.getResult());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
	}

	/** Un changement de date est notifié après coup, et seulement si la date a changé. */
	@Test
	public void notificationDesDates()
	{
		WDRendezVous rdv = new WDRendezVous();
		List<EWDPropriete> changements = new ArrayList<>();
		rdv.listener = (r, propriete, externe) -> {
			assertSame(rdv, r);
			assertTrue(externe);
			changements.add(propriete);
		};
		rdv.setProp(EWDPropriete.PROP_DATEDEBUT, new WDChaine("20300105100000"));
		rdv.setProp(EWDPropriete.PROP_DATEFIN, rdv.getProp(EWDPropriete.PROP_DATEFIN).getString());
		assertTrue(changements.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(EWDPropriete.PROP_DATEDEBUT), changements);
	}

	/** Les tableaux créent leurs rendez-vous ; les participants, un par ligne, deviennent des lignes de participants. */
	@Test
	public void allocationEtParticipants()
	{
		assertTrue(new WDTableauSimple(1, new int[] { 1 }, 0, new RendezVousAllocator()).get(1) instanceof WDRendezVous);
		WDRendezVous rdv = new WDRendezVous();
		assertNull(rdv.getParticipants(-1L));
		rdv.participants = "Ann\tann@club.ie\nbob@club.ie";
		ContentValues[] participants = rdv.getParticipants(4L);
		assertEquals("Ann", participants[0].getAsString(CalendarContract.Attendees.ATTENDEE_NAME));
		assertEquals("bob@club.ie", participants[1].getAsString(CalendarContract.Attendees.ATTENDEE_EMAIL));
		assertEquals(Long.valueOf(4), participants[1].getAsLong(CalendarContract.Attendees.EVENT_ID));
	}
}
