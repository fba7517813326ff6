package fr.pcsoft.wdjava.agenda;

final class DateEndFactory implements ItemFactory<WDICalendar.DateEnd> {
	/**
	 * Methode de création d'un attribut de date de fin.
	 *
	 * @return un nouvel attribut de date de fin.
	 */
	@Override
	public WDICalendar.DateEnd create() {
		return new WDICalendar.DateEnd();
    }

	/**
	 * Methode de conversion d'une chaine contenant une date de fin en attribut de date de fin.
	 *
	 * @return un nouvel attribut de date de fin.
	 */
	@Override
	public WDICalendar.DateEnd create(String value, Options options, ParameterSet parameterSet) {
		return new WDICalendar.DateEnd(value, parameterSet);
    }
}
