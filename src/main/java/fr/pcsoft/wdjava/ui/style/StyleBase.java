/*
 * Base of styles. Every typed attribute setter throws StyleException, named after the property,
 * unless a subclass overrides it. Children are kept in a list created on the first addChild.
 */
package fr.pcsoft.wdjava.ui.style;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base des styles : ses enfants ; un attribut que le style ne prend pas est refusé.
 */
abstract class StyleBase
{
	private List<StyleChild> m_enfants;

	public void reset()
	{
		m_enfants = null;
	}

	public void setLengthAttribute(StyleProperty property, Length value) throws StyleException
	{
		throw new StyleException(property.name());
	}

	public void setStringAttribute(StyleProperty property, String value) throws StyleException
	{
		throw new StyleException(property.name());
	}

	public void setFloatAttribute(StyleProperty property, float value) throws StyleException
	{
		throw new StyleException(property.name());
	}

	public void addChild(StyleChild child) throws StyleException
	{
		if (m_enfants == null)
		{
			m_enfants = new ArrayList<StyleChild>();
		}
		m_enfants.add(child);
	}

	public List<StyleChild> getChildren()
	{
		// Before the first child, or after reset, an empty immutable list is returned instead of
		// null.
		return m_enfants == null ? Collections.<StyleChild>emptyList() : m_enfants;
	}
}
