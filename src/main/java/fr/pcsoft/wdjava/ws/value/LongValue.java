/*
 * Holds a 64-bit integer exchanged with a SOAP web service. It is filled from a WD value or from a
 * raw ksoap2 result, and read back as a boxed long, as decimal text or as a WDEntier8; reset
 * zeroes it and release leaves it unchanged.
 */
package fr.pcsoft.wdjava.ws.value;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.core.WDStringUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class LongValue extends AbstractValue
{
	private long	value	= 0;

	@Override
	public String toString()
	{
		return String.valueOf(this.value);
	}

	@Override
	public boolean setValue(Object p_value)
	{
		super.setValue(p_value);
		if(p_value instanceof Number)
		{
			// Narrowing follows Number.longValue, so a Double 2.7 becomes 2.
			this.value = ((Number) p_value).longValue();
		}
		else this.value = ((p_value instanceof SoapObject && ((SoapObject) p_value).getPropertyCount() == 0) ? 0 : (p_value != null ? WDStringUtils.toLong(p_value.toString()) : 0));
		return true;
	}

	@Override
	public void setFromWDObject(WDObjet p_value)
	{
		super.setFromWDObject(p_value);
		this.value = p_value.getLong();
	}

	@Override
	public Object getValue()
	{
		return this.value;
	}

	@Override
	public void reset()
	{
		this.value = 0;
	}

	@Override
	public Class<?> getType()
	{
		return PropertyInfo.LONG_CLASS;
	}

	@Override
	public WDObjet toWDObject()
	{
		return new WDEntier8(this.value);
	}

	@Override
	public void release()
	{
	}
}
