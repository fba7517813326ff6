package fr.pcsoft.wdjava.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.rdv.WDRepetition;

/**
 * Règles de répétition : construction, lecture du texte RRULE, conversion avec la répétition WL. Les clés de la règle
 * et le préfixe d'intervalle WL sont des chaînes cachées (vides).
 */
@RunWith(RobolectricTestRunner.class)
public class RepetitionRuleTest
{
	/** Le texte de la règle garde les valeurs, sans leurs clés. */
	@Test
	public void construction()
	{
		RepetitionRule regle = new RecurrenceRuleBuilder().frequency(Frequency.WEEKLY).count(5).interval(2).byMonth(1, 2)
			.byDay(WeekDay.MONDAY, WeekDay.FRIDAY).byDayOrdinal(-1, WeekDay.SUNDAY).build();
		assertEquals("WEEKLY;5;2;1,2;MO,FR,-1SU", regle.toString());
		// une date de fin sans heure le reste (copie de la date), mais UNTIL s'écrit toujours avec l'heure
		regle = new RecurrenceRuleBuilder().until(new DateTimeValue(2024, 1, 31)).build();
		assertFalse(regle.getEndDate().isTimed());
		assertEquals("DAILY;2024131000;1", regle.toString());
	}

	/** Aucune clé n'est reconnue : fréquence, intervalle et listes restent vides. */
	@Test
	public void lecture()
	{
		RepetitionRule regle = new RecurrenceRuleParser().parse("FREQ=WEEKLY;COUNT=5;INTERVAL=2;BYMONTH=1,2;BYDAY=MO");
		assertNull(regle.getFrequency());
		assertNull(regle.getInterval());
		assertNull(regle.getOccurrenceCount());
		assertEquals("", regle.toString());
	}

	private static WDRepetition repetition(int type)
	{
		WDRepetition r = new WDRepetition();
		r.setProp(EWDPropriete.PROP_TYPE, type);
		return r;
	}

	/** Répétition hebdomadaire vers la règle et retour (le jour vient de la date de référence). */
	@Test
	public void conversion()
	{
		WDRepetition r = repetition(1);
		r.setProp(EWDPropriete.PROP_TYPEFIN, 1);
		r.setProp(EWDPropriete.PROP_OCCURRENCE, 3);
		RepetitionRule regle = new RepetitionRule(r);
		assertEquals("WEEKLY;3;1", regle.toString());
		WDRepetition retour = regle.toRepetition(new DateTimeValue(2024, 1, 5)); // un vendredi
		assertEquals(4, retour.getProp(EWDPropriete.PROP_TYPE).getInt());
		assertEquals("5", retour.getProp(EWDPropriete.PROP_JOURDELASEMAINE).getString());
		assertEquals(3, retour.getProp(EWDPropriete.PROP_OCCURRENCE).getInt());
		assertEquals(1, retour.getProp(EWDPropriete.PROP_TYPEFIN).getInt());
	}

	/** Répétition personnalisée : chaque champ donne sa liste et sa fréquence ; un intervalle écrit dans le texte. */
	@Test
	public void repetitionPersonnalisee()
	{
		WDRepetition r = repetition(4);
		r.setProp(EWDPropriete.PROP_MOIS, "3,6-7");
		r.setProp(EWDPropriete.PROP_JOURDUMOIS, "15");
		RepetitionRule regle = new RepetitionRule(r);
		assertEquals(Frequency.MONTHLY, regle.getFrequency());
		assertEquals(Arrays.asList(3, 6, 7), regle.getMonths());
		assertEquals(Arrays.asList(15), regle.getMonthDays());
		// des jours du mois explicites ne se représentent pas en répétition WL
		assertNull(regle.toRepetition(new DateTimeValue(2024, 1, 5)));

		r = repetition(4);
		r.setProp(EWDPropriete.PROP_MINUTE, "30");
		regle = new RepetitionRule(r);
		assertEquals(Frequency.HOURLY, regle.getFrequency());
		assertEquals(Arrays.asList(30), regle.getMinutes());
		assertNull(regle.getHours());

		// "*/2" : le préfixe caché est vide, les deux premiers caractères sont sautés et l'intervalle vaut 2
		r = repetition(4);
		r.setProp(EWDPropriete.PROP_HEURE, "*/2");
		regle = new RepetitionRule(r);
		assertEquals(Integer.valueOf(2), regle.getInterval());
		assertNull(regle.getHours());

		// une valeur hors de son champ : la planification échoue, la règle reste sans fréquence
		r = repetition(4);
		r.setProp(EWDPropriete.PROP_MOIS, "13");
		assertNull(new RepetitionRule(r).getFrequency());
	}

	/** Vers la répétition WL : l'intervalle mensuel perd son préfixe caché ; annuel avec intervalle, secondes : null. */
	@Test
	public void versRepetition()
	{
		DateTimeValue reference = new DateTimeValue(2024, 1, 5, 9, 30, 0, false);
		WDRepetition r = new RecurrenceRuleBuilder().frequency(Frequency.MONTHLY).interval(2).build().toRepetition(reference);
		assertEquals("2", r.getProp(EWDPropriete.PROP_MOIS).getString());
		assertEquals("5", r.getProp(EWDPropriete.PROP_JOURDUMOIS).getString());
		assertEquals(0, r.getProp(EWDPropriete.PROP_TYPEFIN).getInt());
		assertEquals("3", new RecurrenceRuleBuilder().frequency(Frequency.HOURLY).interval(3).build().toRepetition(reference)
			.getProp(EWDPropriete.PROP_HEURE).getString());
		assertNull(new RecurrenceRuleBuilder().frequency(Frequency.HOURLY).build().toRepetition(new DateTimeValue(2024, 1, 5)));
		assertNull(new RecurrenceRuleBuilder().frequency(Frequency.YEARLY).interval(2).build().toRepetition(reference));
		assertNull(new RecurrenceRuleBuilder().frequency(Frequency.SECONDLY).build().toRepetition(reference));
	}
}
