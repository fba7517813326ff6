package fr.pcsoft.wdjava.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.rdv.WDRendezVous;

/**
 * Lecture et écriture iCalendar, recopie des propriétés, valeurs date-heure. Les mots-clés (BEGIN, END, VERSION, nom
 * du calendrier racine), les fins de ligne, les clés de paramètres et le motif de date sont des chaînes cachées (vides).
 */
@RunWith(RobolectricTestRunner.class)
public class ICalendarTest
{
	/** Le calendrier racine a un nom caché : rien n'est reconnu, le flux donne une liste vide. */
	@Test
	public void lecture() throws IOException
	{
		String flux = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nBEGIN:VEVENT\r\nLOCATION:Court 1\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";
		assertTrue(WDICalendar.read(new StringReader(flux)).isEmpty());
	}

	/** Lignes de contenu : dépliage, paramètres (guillemets, virgules), échappements ; ligne sans ':' en erreur. */
	@Test
	public void lignesDeContenu() throws IOException
	{
		ContentLineParser parser = new ContentLineParser(new StringReader(
			"ATTENDEE;CN=\"Ann; A.\";ROLE=CHAIR,X:mailto:ann\r\n @club.ie\r\nDESCRIPTION:a\\,b\r\nSANS DEUX-POINTS\r\n"));
		ContentLine ligne = new ContentLine();
		assertTrue(parser.parse(ligne));
		assertEquals("ATTENDEE", ligne.name);
		assertEquals("mailto:ann@club.ie", ligne.value);
		assertEquals("Ann; A.", ligne.parameters.getValue("CN"));
		assertEquals(Arrays.asList("CHAIR", "X"), ligne.parameters.getValues("ROLE"));
		assertTrue(parser.parse(ligne));
		assertEquals("a\\,b", ligne.value);
		assertEquals("a,b", new WDICalendar.Description(ligne.value, null).getValue());
		try
		{
			parser.parse(ligne);
			fail();
		}
		catch (AgendaIoException e)
		{
			assertEquals("SANS DEUX-POINTS", e.getDetail());
			assertEquals(4, e.getLineNumber());
			assertEquals("", e.getMessage());
		}
		assertFalse(parser.parse(ligne));
	}

	/** Écriture sans mots-clés ni fins de ligne (cachés), pliée à 75 caractères ; paramètres espacés, sans contrôles. */
	@Test
	public void ecriture() throws IOException
	{
		WDICalendar.ICalendar calendrier = new ICalendarFactory().create();
		WDICalendar.Event evenement = new EventFactory().create();
		calendrier.addChild(evenement);
		evenement.addProperty(new WDICalendar.Location("Court 1\\, centre", null));
		evenement.addProperty(new WDICalendar.Attendee("An\u001Fn", "ann@club.ie"));
		evenement.addProperty(new WDICalendar.Priority("3", null));
		StringWriter sortie = new StringWriter();
		new ICalendarWriter(sortie).writeCalendar(calendrier);
		String texte = sortie.toString();
		for (String ligne : texte.split("\r\n"))
		{
			assertTrue(ligne.length() <= 75);
		}
		assertEquals("::2.0:-//fr.pcsoft.wdjava.agenda//EN::Court 1\\, centre;= A n n :ann@club.ie:3::", texte.replace("\r\n ", ""));
		WDICalendar.Event parDefaut = new EventFactory().createWithDefaults();
		assertFalse(parDefaut.getProperty(WDICalendar.Uid.class).isEmpty());
		assertFalse(parDefaut.getProperty(WDICalendar.DateTimeStamp.class).isEmpty());
	}

	/** Recopie vers et depuis les propriétés WL du rendez-vous. */
	@Test
	public void recopie()
	{
		WDRendezVous rdv = new WDRendezVous();
		new WDICalendar.Location("Court 3\\, nord", null).copyTo(rdv);
		assertEquals("Court 3, nord", rdv.getProp(EWDPropriete.PROP_LIEU).getString());
		WDICalendar.DateEnd fin = new WDICalendar.DateEnd();
		fin.setValue(new DateTimeValue(2024, 1, 5, 9, 3, 7, false));
		fin.copyTo(rdv);
		assertEquals("20240105090307000", rdv.getProp(EWDPropriete.PROP_DATEFIN).getString());
		// sans propriété WL associée (participant, priorité) : rien n'est recopié
		new WDICalendar.Attendee("Ann", "ann@club.ie").copyTo(rdv);
		new WDICalendar.Priority("3", null).copyTo(rdv);

		WDICalendar.Description description = new WDICalendar.Description();
		description.copyFrom(new WDChaine("a;b"));
		assertEquals("a\\;b", description.format());
		WDICalendar.Organizer organisateur = new WDICalendar.Organizer();
		assertTrue(organisateur.isEmpty());
		organisateur.copyFrom(new WDChaine("Ann\tann@club.ie"));
		assertEquals("Ann\tann@club.ie", organisateur.toString());
		WDICalendar.Priority priorite = new WDICalendar.Priority();
		priorite.copyFrom(new WDChaine("7"));
		assertEquals("7", priorite.format());
		WDICalendar.DateStart debut = new WDICalendar.DateStart();
		debut.copyFrom(new WDDateHeure("20240105090307"));
		assertEquals("202415937", debut.format());
	}

	/** Motif de lecture caché (la lecture échoue), format sans zéros ni séparateurs, fuseau UTC "" = GMT. */
	@Test
	public void dateHeure()
	{
		try
		{
			DateTimeValue.parse("20240105T090307Z");
			fail();
		}
		catch (IndexOutOfBoundsException e)
		{
			// pas de groupe 1 dans le motif vide
		}
		DateTimeValue utc = new DateTimeValue(2024, 1, 5, 9, 3, 7, true);
		assertEquals("202415937", utc.format(true, true));
		assertEquals("202415", utc.format(false, false));
		assertEquals(1704445387000L, utc.toDate().getTime());
		assertEquals(new WDDateHeure("20240105090307").getTimeInMillis(), utc.toDate(TimeZone.getDefault()).getTime());
		DateTimeValue copie = new DateTimeValue(new WDDateHeure("20240105090307"));
		assertEquals(5, copie.getDay());
		assertEquals(7, copie.getSecond());
	}
}
