/*
 * Base for integer-valued properties converted by WDICalendar.integerConverter. The default is 0
 * and isEmpty is always false, so a zero value still counts as present. copyTo writes the value
 * only when getWDProperty returns a property.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

abstract class IntegerProperty extends CalendarProperty<Integer> {

	@Override
	protected Converter<Integer> getConverter() {
		return WDICalendar.integerConverter;
	}

	@Override
	protected void copyTo( WDObjet value ) {
		EWDPropriete prop = getWDProperty();
		if( prop != null ) {
			value.setProp( prop, getValue() );
		}
	}

	@Override
	protected Integer createDefaultValue() {
		return 0;
	}

	protected IntegerProperty( String value, ParameterSet params ) {
		super( value, params );
	}

	public IntegerProperty() {
		super();
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
