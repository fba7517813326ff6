package fr.pcsoft.wdjava.ws.model.types;

import java.util.HashMap;
import java.util.Map;

import fr.pcsoft.wdjava.ws.model.TypeMapper;
import fr.pcsoft.wdjava.ws.model.schema.HeaderValue;
import fr.pcsoft.wdjava.ws.model.schema.InputValue;
import fr.pcsoft.wdjava.ws.model.schema.MethodDef;
import fr.pcsoft.wdjava.ws.model.schema.ValueRef;
import fr.pcsoft.wdjava.xml.XmlName;

/**
 * Un schéma XSD (nommé par son emplacement) : ses éléments et ses types globaux, rangés sous leur nom
 * qualifié par l'espace de noms cible.
 */
public class Converter implements fr.pcsoft.wdjava.ws.model.schema.Converter
{
	private final String name;
	private TypeMapper typeMapper = null;
	private String targetNamespace = "";
	private String schemaNamespace = null;
	private final Map<XmlName, InputValue> elements = new HashMap<XmlName, InputValue>();
	private final Map<XmlName, ValueRef> types = new HashMap<XmlName, ValueRef>();

	public Converter(String p_name)
	{
		name = p_name;
	}

	public void setTypeMapper(TypeMapper p_mapper)
	{
		typeMapper = p_mapper;
	}

	/**
	 * Espace de noms cible.
	 */
	public String getNamespace()
	{
		return targetNamespace;
	}

	@Override
	public void setTargetNamespace(String p_ns)
	{
		targetNamespace = p_ns != null ? p_ns : "";
	}

	@Override
	public String getDefaultNamespace()
	{
		return schemaNamespace;
	}

	@Override
	public void setSchemaNamespace(String p_ns)
	{
		schemaNamespace = p_ns;
	}

	@Override
	public InputValue createInputValue(String p_name, boolean global)
	{
		InputValue v = new InputValue(this, p_name);
		if (global)
		{
			elements.put(new XmlName(targetNamespace, p_name), v);
		}
		return v;
	}

	@Override
	public HeaderValue createHeaderValue(String p_name, boolean anonymous)
	{
		return addType(new HeaderValue(this, p_name), anonymous);
	}

	@Override
	public MethodDef createMethodDef(String p_name, boolean anonymous)
	{
		return addType(new MethodDef(this, p_name), anonymous);
	}

	private <T extends ValueRef> T addType(T type, boolean anonymous)
	{
		if (!anonymous)
		{
			types.put(new XmlName(targetNamespace, type.getName()), type);
		}
		return type;
	}

	/**
	 * Élément global, ou type global s'il n'y a pas d'élément de ce nom.
	 */
	public Descriptor findDescriptor(XmlName p_name)
	{
		Descriptor d = elements.get(p_name);
		return d != null ? d : types.get(p_name);
	}

	/**
	 * Format de la valeur d'un élément global.
	 */
	public Value findFormat(XmlName p_name)
	{
		InputValue e = elements.get(p_name);
		return e != null ? e.getValue() : null;
	}

	/**
	 * Type nommé, cherché dans ce schéma puis dans les autres schémas du document.
	 */
	public ValueRef findType(XmlName p_name)
	{
		ValueRef t = types.get(p_name);
		if (t == null && typeMapper != null)
		{
			Descriptor d = typeMapper.getDocument().resolveDescriptor(p_name);
			t = d instanceof ValueRef ? (ValueRef) d : null;
		}
		return t;
	}

	/**
	 * Format d'une valeur du type : valeur prédéfinie ou définition du type, null si le type est inconnu.
	 */
	public Value resolveType(XmlName p_type)
	{
		if (p_type == null)
		{
			return null;
		}
		if (TypeUtil.isBuiltinType(p_type))
		{
			return TypeUtil.getBuiltinValue(p_type.getLocalName());
		}
		ValueRef t = findType(p_type);
		return t != null ? t.getValue() : null;
	}

	public void dispose()
	{
		elements.clear();
		types.clear();
		typeMapper = null;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
