/*
 * Holds a text value exchanged with a SOAP web service. It is filled from a WD value or from a raw
 * ksoap2 result, and read back as the same String, directly or wrapped in a WDChaine.
 */
package fr.pcsoft.wdjava.ws.value;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class StringValue extends AbstractValue
{
	private String value = "";
	
	@Override
	public void release()
	{
		// After release, toString and getValue return null until setValue, setFromWDObject or
		// reset assigns a string again.
		this.value = null;
	}

	@Override
	public boolean setValue(Object p_value) {
		super.setValue(p_value);
		// A SoapObject with no properties gives empty text, and so does null; anything else keeps
		// its toString form.
		this.value = ((p_value instanceof SoapObject && ((SoapObject)p_value).getPropertyCount() == 0) ? "" : (p_value != null ? p_value.toString() : ""));
		return true;
	}

	@Override
	public void reset() {
		this.value = "";
	}

	@Override
	public void setFromWDObject(WDObjet p_value) {
		super.setFromWDObject(p_value);
		this.value = p_value.getString();
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Class getType() {
		return PropertyInfo.STRING_CLASS;
	}

	@Override
	public String toString() {
		return this.value;
	}

	@Override
	public WDObjet toWDObject() {
		return new WDChaine(this.value);
	}

	@Override
	public Object getValue() {
		return this.value;
	}
}
