/*
 * Stand-in for kSOAP2's org.ksoap2.serialization.SoapObject (no registry here serves kSOAP2): a SOAP structure. Only the
 * member the runtime calls is here; a stand-in object has no properties.
 */
package org.ksoap2.serialization;

public class SoapObject
{
	public int getPropertyCount()
	{
		return 0;
	}
}
