/*
 * Parses a frequency name into the Frequency enum after upper-casing it, and returns null for any
 * name valueOf rejects. format uses toString.
 */
package fr.pcsoft.wdjava.agenda;

class ValueConverter implements Converter<Frequency> {
	final RecurrenceRuleParser parser;

	ValueConverter(RecurrenceRuleParser parser) {
		this.parser = parser;
	}

	@Override
	public Frequency parse(String string) {
		try {
			return Frequency.valueOf(string.toUpperCase());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	@Override
	public String format(Frequency frequency) {
		return frequency.toString();
	}
}
