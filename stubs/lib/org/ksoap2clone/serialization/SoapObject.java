/*
 * Stand-in for org.ksoap2clone.serialization.SoapObject, the runtime's bundled copy of kSOAP2's SoapObject (no registry
 * here serves it): a SOAP structure. Only the member the runtime calls is here; a stand-in object has no properties.
 */
package org.ksoap2clone.serialization;

public class SoapObject
{
	public int getPropertyCount()
	{
		return 0;
	}
}
