/*
 * Stand-in for kSOAP2's org.ksoap2.serialization.PropertyInfo (no registry here serves kSOAP2): the Java classes kSOAP2
 * uses as the types of simple SOAP values.
 */
package org.ksoap2.serialization;

public class PropertyInfo
{
	public static final Class<?> STRING_CLASS = String.class;
	public static final Class<?> INTEGER_CLASS = Integer.class;
	public static final Class<?> LONG_CLASS = Long.class;
}
