package fr.pcsoft.wdjava.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.CalendarContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.rdv.ErrorCodeException;
import fr.pcsoft.wdjava.rdv.WDRendezVous;
import stubs.CalendarProviderStub;

/**
 * Recherche des occurrences et des agendas dans le fournisseur de calendriers (stand-in). La permission, les colonnes
 * lues et les critères de recherche sont des chaînes cachées (vides) : la permission "" est accordée, les lignes sont
 * trouvées mais rien n'y est lu.
 */
@RunWith(RobolectricTestRunner.class)
public class AgendaQueryTest
{
	private static final long HEURE = 3600000L;
	private long t0;

	@Before
	public void installer()
	{
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), null);
		Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (String nom : new String[] { "Club", "Perso" })
		{
			ContentValues agenda = new ContentValues();
			agenda.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, nom);
			resolver.insert(CalendarContract.Calendars.CONTENT_URI, agenda);
		}
		t0 = new fr.pcsoft.wdjava.core.types.WDDateHeure("20300105090000").getTimeInMillis();
		evenement(resolver, "Passé", t0 - 3000 * 24 * HEURE, t0 - 2999 * 24 * HEURE);
		evenement(resolver, "Court 1", t0, t0 + HEURE);
		evenement(resolver, "Court 2", t0 + 48 * HEURE, t0 + 49 * HEURE);
	}

	private static void evenement(ContentResolver resolver, String titre, long debut, long fin)
	{
		ContentValues e = new ContentValues();
		e.put(CalendarContract.Events.CALENDAR_ID, 1);
		e.put(CalendarContract.Events.TITLE, titre);
		e.put(CalendarContract.Events.DTSTART, debut);
		e.put(CalendarContract.Events.DTEND, fin);
		resolver.insert(CalendarContract.Events.CONTENT_URI, e);
	}

	/** Les occurrences de la période, une par événement, lues sans leurs colonnes (noms cachés). */
	@Test
	public void queryEvents() throws Exception
	{
		WDTableauSimple rdv = AgendaQuery.queryEvents(null, new WDChaine("20300105000000"), new WDChaine("20300106000000"), 0, null);
		assertEquals(1, rdv.getNbElementTotal());
		assertEquals("", rdv.get(1).getProp(fr.pcsoft.wdjava.core.EWDPropriete.PROP_TITRE).getString());
		assertTrue(rdv.get(1) instanceof WDRendezVous);
	}

	/** Sans bornes : de maintenant au 1er janvier 2031 ; une borne seule ; les filtres lisent des colonnes cachées. */
	@Test
	public void periodeEtFiltres() throws Exception
	{
		assertEquals(2, AgendaQuery.queryEvents(null, new WDChaine(""), new WDChaine(""), 0, null).getNbElementTotal());
		assertEquals(2, AgendaQuery.queryEvents(null, new WDChaine("20300101"), null, 0, null).getNbElementTotal());
		assertEquals(1, AgendaQuery.queryEvents(null, null, new WDChaine("20300104"), 0, null).getNbElementTotal());
		// le titre, le lieu et les notes sont lus dans la colonne "" : aucun texte ne s'y trouve
		assertEquals(0, AgendaQuery.queryEvents(null, new WDChaine("20300101"), null, 2 | 4 | 8, "court").getNbElementTotal());
		// l'identifiant lu dans la colonne "" vaut 0 pour chaque occurrence
		assertEquals(2, AgendaQuery.queryEvents(null, new WDChaine("20300101"), null, 1, "0").getNbElementTotal());
	}

	/** Tous les agendas ; le critère (colonne cachée) ne filtre rien ; l'agenda lu n'a ni identifiant ni nom. */
	@Test
	public void queryCalendars() throws Exception
	{
		WDTableauSimple agendas = AgendaQuery.queryCalendars(0, null);
		assertEquals(2, agendas.getNbElementTotal());
		WDAgenda agenda = (WDAgenda) agendas.get(1);
		assertFalse(agenda.isValid());
		assertEquals("", agenda.getString());
		assertEquals(2, AgendaQuery.queryCalendars(1, "Club").getNbElementTotal());
		assertEquals(2, AgendaQuery.queryCalendars(0x20, "lu").getNbElementTotal());
	}

	/** Erreurs : permission refusée (code 101792), agenda invalide. */
	@Test
	public void erreurs() throws Exception
	{
		try
		{
			AgendaQuery.queryEvents(new WDAgenda(), null, null, 0, null);
			fail();
		}
		catch (WDException e)
		{
			// agenda non enregistré
		}
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("");
		try
		{
			AgendaQuery.queryCalendars(0, null);
			fail();
		}
		catch (ErrorCodeException e)
		{
			assertEquals(101792, e.getErrorCode());
		}
	}
}
