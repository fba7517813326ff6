/*
 * Base of the schema type definitions, holding their schema and a name that is never null.
 * Subclasses supply getValue.
 */
package fr.pcsoft.wdjava.ws.model.schema;

import fr.pcsoft.wdjava.ws.model.types.Converter;
import fr.pcsoft.wdjava.ws.model.types.Descriptor;
import fr.pcsoft.wdjava.ws.model.types.Value;

/**
 * Définition de type d'un schéma (simple ou complexe).
 */
public abstract class ValueRef implements Descriptor, Value
{
	private final Converter converter;
	private final String name;

	ValueRef(Converter p_converter, String p_name)
	{
		converter = p_converter;
		// null is stored as "", so getName never returns null.
		name = p_name != null ? p_name : "";
	}

	@Override
	public String getName()
	{
		return name;
	}

	public Converter getConverter()
	{
		return converter;
	}
}
