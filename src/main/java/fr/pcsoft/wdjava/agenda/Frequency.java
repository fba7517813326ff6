package fr.pcsoft.wdjava.agenda;

/**
 * Fréquence d'une règle de répétition.
 */
public enum Frequency {
	SECONDLY, MINUTELY, HOURLY, DAILY, WEEKLY, MONTHLY, YEARLY
}
