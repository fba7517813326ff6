package fr.pcsoft.wdjava.ws.value;

/**
 * Version du protocole SOAP d'un service.
 */
public enum SoapVersion
{
	VERSION_11,
	VERSION_12
}
