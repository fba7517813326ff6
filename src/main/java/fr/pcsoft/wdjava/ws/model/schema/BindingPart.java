/*
 * Collects one form of a complex type's derived content: its base type name, its attributes and
 * its elements. MethodDef.resolve walks the package-visible element list once all schemas are
 * read.
 */
package fr.pcsoft.wdjava.ws.model.schema;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import fr.pcsoft.wdjava.xml.QualifiedName;

/**
 * Contenu dérivé d'un type complexe : type de base, attributs et éléments.
 */
public class BindingPart implements BindingOperation
{
	/**
	 * Attributs (nom qualifié, valeur qualifiée).
	 */
	public static class AttributeSet extends HashMap<QualifiedName, QualifiedName>
	{
		public void addAll(Map<QualifiedName, QualifiedName> attributes)
		{
			// putAll replaces the value of any attribute name already present.
			putAll(attributes);
		}
	}

	private QualifiedName base = null;
	private final AttributeSet attributes = new AttributeSet();
	/**
	 * Elements keep the order in which addElement receives them.
	 */
	final List<InputValue> elements = new LinkedList<InputValue>();

	public void setBase(QualifiedName p_base)
	{
		base = p_base;
	}

	public AttributeSet getAttributeSet()
	{
		return attributes;
	}

	@Override
	public void addElement(InputValue element)
	{
		elements.add(element);
	}
}
