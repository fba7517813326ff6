package fr.pcsoft.wdjava.ws.value;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ws.model.types.Value;

/**
 * Base des valeurs simples échangées avec un web service : elles retiennent si une valeur leur a été donnée.
 */
public abstract class AbstractValue implements WsValue, Value
{
	private boolean m_null = true;

	@Override
	public void setFromWDObject(WDObjet p_value)
	{
		m_null = p_value.isValeurNull();
	}

	@Override
	public boolean setValue(Object p_value)
	{
		m_null = p_value == null;
		return true;
	}

	@Override
	public void setFromString(String p_value)
	{
		setValue(p_value);
	}

	@Override
	public boolean isNull()
	{
		return m_null;
	}

	/**
	 * Faux après release().
	 */
	@Override
	public boolean isValid()
	{
		return getValue() != null;
	}

	@Override
	public String getString()
	{
		return toString();
	}

	@Override
	public boolean isNumeric()
	{
		return getValue() instanceof Number;
	}

	/**
	 * Texte XML de la valeur.
	 */
	@Override
	public String getText()
	{
		return toString();
	}

	/**
	 * Nouvelle valeur du même type, de même contenu.
	 */
	@Override
	public WsValue copy()
	{
		try
		{
			WsValue v = getClass().getDeclaredConstructor().newInstance();
			v.setValue(isNull() ? null : toString());
			return v;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	public abstract String toString();
}
