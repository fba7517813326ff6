package fr.pcsoft.wdjava.agenda;

final class CommentFactory implements ItemFactory<WDICalendar.Comment> {
	/**
	 * Methode de conversion d'une chaîne en attribut de commentaire.
	 *
	 * @return un nouvel attribut de commentaire.
	 */
	@Override
	public WDICalendar.Comment create(String value, Options options, ParameterSet parameterSet) {
		return new WDICalendar.Comment(value, parameterSet);
    }

	/**
	 * Methode de création d'un attribut de commentaire.
	 *
	 * @return un nouvel attribut de commentaire.
	 */
	@Override
	public WDICalendar.Comment create() {
		return new WDICalendar.Comment();
    }

}
