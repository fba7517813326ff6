/*
 * Contract shared by web-service values: they convert to and from WD objects and raw service data,
 * report their ksoap2 type, and can be copied, reset and released.
 */
package fr.pcsoft.wdjava.ws.value;

import fr.pcsoft.wdjava.core.WDObjet;

public interface WsValue {
	@SuppressWarnings("rawtypes")
	Class getType();

	void setFromWDObject(WDObjet p_value);

	void setFromString(String p_value);

	boolean setValue(Object p_value);

	boolean isNull();

	Object getValue();

	boolean isValid();

	String getString();

	boolean isNumeric();

	String getText();

	void reset();

	WsValue copy();
	
	void release();
	
	WDObjet toWDObject();
}
