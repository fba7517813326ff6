package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Propriété typée : sa valeur se lit et s'écrit par son convertisseur et se recopie dans la propriété WL associée.
 */
abstract class CalendarProperty<T> extends CalendarItem {

	protected T value;
	protected ParameterSet parameters = null;

	CalendarProperty() {
		value = createDefaultValue();
	}

	CalendarProperty( String raw, ParameterSet params ) {
		value = getConverter().parse( raw );
		parameters = params;
	}

	protected abstract Converter<T> getConverter();

	/**
	 * Recopie la valeur dans la propriété WL associée de l'objet.
	 */
	protected abstract void copyTo( WDObjet value );

	protected abstract T createDefaultValue();

	/**
	 * Reprend la valeur d'une propriété WL (texte lu par le convertisseur).
	 */
	public void copyFrom( WDObjet value ) {
		setValue( getConverter().parse( value.getString() ) );
	}

	public abstract boolean isEmpty();

	/**
	 * Propriété WL associée, null si la propriété n'en a pas.
	 */
	abstract EWDPropriete getWDProperty();

	/**
	 * Paramètres à écrire.
	 */
	public ParameterSet buildParameters( TimeZoneHolder timeZoneHolder ) {
		return parameters;
	}

	@Override
	ParameterSet getParameters( TimeZoneHolder timeZoneHolder ) {
		return buildParameters( timeZoneHolder );
	}

	@Override
	String format() {
		return value != null ? getConverter().format( value ) : "";
	}

	T getValue() {
		return value;
	}

	void setValue( T value ) {
		this.value = value;
	}

	/**
	 * Remplace les valeurs du paramètre.
	 */
	void setParameter( String name, String value ) {
		if( parameters == null ) {
			parameters = new ParameterSet();
		}
		parameters.removeValues( name );
		parameters.add( name, value );
	}
}
