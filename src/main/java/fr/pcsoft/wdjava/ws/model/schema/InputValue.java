package fr.pcsoft.wdjava.ws.model.schema;

import java.util.Map;

import fr.pcsoft.wdjava.ws.model.types.Converter;
import fr.pcsoft.wdjava.ws.model.types.LiteralValue;
import fr.pcsoft.wdjava.ws.model.types.TypeUtil;
import fr.pcsoft.wdjava.ws.model.types.Value;
import fr.pcsoft.wdjava.xml.QualifiedName;

/**
 * Élément d'un schéma : nom, type (nommé ou défini dans l'élément), occurrences et attributs.
 */
public class InputValue implements LiteralValue
{
	private final Converter converter;
	private final String name;
	private QualifiedName type = null;
	private ValueRef typeDefinition = null;
	private boolean nillable = false;
	private int minOccurs = 1;
	private int maxOccurs = 1;
	private Map<QualifiedName, QualifiedName> attributes = null;

	public InputValue(Converter p_converter, String p_name)
	{
		converter = p_converter;
		name = p_name != null ? p_name : "";
	}

	@Override
	public String getName()
	{
		return name;
	}

	public void setType(QualifiedName p_type)
	{
		type = p_type;
	}

	public QualifiedName getType()
	{
		return type;
	}

	public void setTypeDefinition(ValueRef p_definition)
	{
		typeDefinition = p_definition;
	}

	public void setNillable(boolean p_value)
	{
		nillable = p_value;
	}

	/**
	 * @param p_value -1 : sans limite.
	 */
	public void setMaxOccurs(int p_value)
	{
		maxOccurs = p_value;
	}

	public void setMinOccurs(int p_value)
	{
		minOccurs = p_value;
	}

	public void setAttributes(Map<QualifiedName, QualifiedName> p_attributes)
	{
		attributes = p_attributes;
	}

	/**
	 * Lie l'élément au type nommé qu'il référence, s'il est défini.
	 */
	final void resolve()
	{
		if (typeDefinition == null && type != null && !TypeUtil.isBuiltinType(type))
		{
			typeDefinition = converter.findType(type);
		}
	}

	/**
	 * Format de la valeur de l'élément, null si son type est inconnu.
	 */
	@Override
	public Value getValue()
	{
		resolve();
		return typeDefinition != null ? typeDefinition.getValue() : converter.resolveType(type);
	}
}
