package fr.pcsoft.wdjava.agenda;

final class UidFactory implements ItemFactory<WDICalendar.Uid> {
	/**
	 * Crée un nouvel attribut d'identifiant unique.
	 */
	@Override
	public WDICalendar.Uid create() {
		return new WDICalendar.Uid();
    }

	/**
	 * Methode de conversion d'une chaine contenant un identifiant unique en attribut d'identifiant unique.
	 *
	 * @return un nouvel attribut d'identifiant unique.
	 */
	@Override
	public WDICalendar.Uid create(String value, Options options, ParameterSet parameterSet) {
		return new WDICalendar.Uid(value, parameterSet);
    }

}
