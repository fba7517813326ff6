package fr.pcsoft.wdjava.ws.model.schema;

import fr.pcsoft.wdjava.ws.model.types.Converter;
import fr.pcsoft.wdjava.ws.model.types.Value;
import fr.pcsoft.wdjava.xml.QualifiedName;

/**
 * Type simple : sa valeur a le format de son type de base.
 */
public class HeaderValue extends ValueRef
{
	private QualifiedName type = null;

	public HeaderValue(Converter p_converter, String p_name)
	{
		super(p_converter, p_name);
	}

	public void setType(QualifiedName p_type)
	{
		type = p_type;
	}

	@Override
	public Value getValue()
	{
		return getConverter().resolveType(type);
	}
}
