/*
 * Forms a tree of calendar components, each holding child components and property items in
 * multi-value maps keyed by their runtime class. addChild and addProperty also link the added
 * object back to this component. getCalendar uses those parent links to climb to the nearest
 * WDICalendar.ICalendar ancestor. Lookups by class return either the first stored entry or a typed
 * list of all entries.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.MultiValueMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class CalendarComponent {

	public abstract String getComponentName();

	/**
	 * Keys come from getClass(), so a lookup matches only the exact runtime class; an instance of
	 * a subclass is not found under its superclass key.
	 */
	protected final MultiValueMap<Class<? extends CalendarComponent>,CalendarComponent> children = new MultiValueMap<Class<? extends CalendarComponent>,CalendarComponent>();
	protected final MultiValueMap<Class<? extends CalendarItem>,CalendarItem> properties = new MultiValueMap<Class<? extends CalendarItem>,CalendarItem>();

	private CalendarComponent parent = null;

	private CalendarComponent() {}

	CalendarComponent( XmlWriter xmlWriter ) {
		this();
	}

	public void setParent( CalendarComponent parent ) {
		this.parent = parent;
	}

	public CalendarComponent getParent() {
		return parent;
	}

	/**
	 * Only the parent is tested, so an ICalendar returns its own ancestor, not itself; a root
	 * component, or a chain with no ICalendar in it, yields null.
	 */
	public final WDICalendar.ICalendar getCalendar() {
		if( parent instanceof WDICalendar.ICalendar ) {
			return (WDICalendar.ICalendar) parent;
		} else if( parent != null ){
			return parent.getCalendar();
		}
		return null;
	}

	public void addChild( CalendarComponent component ) {
		children.add( component.getClass(), component );
		component.setParent( this );
	}

	/**
	 * Uses put rather than add on the map and, unlike addChild, does not set the child's parent.
	 */
	public void storeChild( CalendarComponent component ) {
		children.put( component.getClass(), component );
	}

	@SuppressWarnings("unchecked")
	public <T extends CalendarComponent> T getChild( Class<T> domain ) {
		return domain.cast(children.getFirst( domain ));
	}

	/**
	 * Never returns null: with nothing stored under domain it returns the immutable
	 * Collections.emptyList().
	 */
	public <T extends CalendarComponent> List<T> getChildren( Class<T> domain ) {
		final List<CalendarComponent> entries = children.getAll( domain );
		if( entries == null ) {
			return Collections.emptyList();
		} else {
			final List<T> vector = new ArrayList<T>( entries.size() );
			for( final CalendarComponent child : entries ) {
				vector.add( domain.cast( child ) );
			}
			return vector;
		}
	}

	public void addProperty( CalendarItem property ) {
		properties.add( property.getClass(), property );
		property.setComponent( this );
	}

	/**
	 * Uses put rather than add and, unlike addProperty, does not call setComponent on the item.
	 */
	public void storeProperty( CalendarItem property ) {
		properties.put( property.getClass(), property );
	}

	@SuppressWarnings("unchecked")
	public <T extends CalendarItem> T getProperty( Class<T> domain ) {
		return (T) properties.getFirst( domain );
	}

	/**
	 * Unlike getChildren, this returns null rather than an empty list when nothing is stored under
	 * domain.
	 */
	public <T extends CalendarItem> List<T> getProperties( Class<T> domain ) {
		final List<CalendarItem> entries = properties.getAll( domain );
		List<T> list = null;
		if( entries != null ) {
			list = new ArrayList<T>( entries.size() );
			for( final CalendarItem property : entries ) {
				list.add( domain.cast( property ) );
			}
		}
		return list;
	}
}
