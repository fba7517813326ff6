package fr.pcsoft.wdjava.ws.model;

/**
 * Style SOAP d'un binding.
 */
public enum BindingStyle
{
	RPC,
	DOCUMENT
}
