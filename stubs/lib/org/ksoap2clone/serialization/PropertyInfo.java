/*
 * Stand-in for org.ksoap2clone.serialization.PropertyInfo, the runtime's bundled copy of kSOAP2's PropertyInfo (no
 * registry here serves it): the Java classes kSOAP2 uses as the types of simple SOAP values.
 */
package org.ksoap2clone.serialization;

public class PropertyInfo
{
	public static final Class<?> STRING_CLASS = String.class;
	public static final Class<?> INTEGER_CLASS = Integer.class;
	public static final Class<?> LONG_CLASS = Long.class;
}
