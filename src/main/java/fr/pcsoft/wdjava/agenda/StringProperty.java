/*
 * Base for plain-text properties converted by WDICalendar.stringConverter. The default is "", and
 * isEmpty follows StringUtils.isEmpty on the value. copyFrom takes the WD object's string form,
 * and copyTo writes the value only when getWDProperty returns a property.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.utils.StringUtils;

abstract class StringProperty extends CalendarProperty<String> {

	@Override
	protected void copyTo( WDObjet value ) {
		EWDPropriete prop = getWDProperty();
		if( prop != null ) {
			value.setProp( prop, getValue() );
		}
	}

	@Override
	public boolean isEmpty() {
		return StringUtils.isEmpty( getValue() );
	}

	@Override
	public void copyFrom( WDObjet value ) {
		setValue( value.getString() );
	}

	@Override
	protected Converter<String> getConverter() {
		return WDICalendar.stringConverter;
	}

	@Override
	protected String createDefaultValue() {
		return "";
	}

	public StringProperty( String value, ParameterSet params ) {
		super( value, params );
	}

	protected StringProperty() {
		super();
	}
}
