/*
 * Holds a 32-bit integer exchanged with a SOAP web service. It is filled from a WD value or from a
 * raw ksoap2 result, and read back as a boxed int, as decimal text or as a WDEntier4; reset zeroes
 * it and release leaves it unchanged.
 */
package fr.pcsoft.wdjava.ws.value;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDStringUtils;
import fr.pcsoft.wdjava.core.types.WDEntier4;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class IntegerValue extends AbstractValue
{
	private int	value	= 0;

	@Override
	public void setFromWDObject(WDObjet p_value)
	{
		super.setFromWDObject(p_value);
		this.value = p_value.getInt();
	}

	@Override
	public boolean setValue(Object p_value)
	{
		super.setValue(p_value);
		if(p_value instanceof Number)
		{
			// Narrowing follows Number.intValue, so a Double 3.9 becomes 3 and a Long beyond the
			// int range wraps.
			this.value = ((Number) p_value).intValue();
		}
		else this.value = ((p_value instanceof SoapObject && ((SoapObject) p_value).getPropertyCount() == 0) ? 0 : (p_value != null ? WDStringUtils.toInt(p_value.toString()) : 0));
		return true;
	}

	@Override
	public Object getValue()
	{
		return (this.value);
	}

	@Override
	public String toString()
	{
		return (String.valueOf(this.value));
	}

	@Override
	public WDObjet toWDObject()
	{
		return new WDEntier4(this.value);
	}

	@Override
	public Class<?> getType()
	{
		return PropertyInfo.INTEGER_CLASS;
	}

	@Override
	public void reset()
	{
		this.value = 0;
	}

	@Override
	public void release()
	{
	}
}
