package fr.pcsoft.wdjava.ws.model.types;

import fr.pcsoft.wdjava.ws.value.IntegerValue;
import fr.pcsoft.wdjava.ws.value.IsoDuration;
import fr.pcsoft.wdjava.ws.value.LongValue;
import fr.pcsoft.wdjava.ws.value.StringValue;
import fr.pcsoft.wdjava.xml.XmlName;

/**
 * Types prédéfinis de XML Schema.
 */
public final class TypeUtil
{
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";

	private TypeUtil()
	{
	}

	public static boolean isBuiltinType(XmlName name)
	{
		return name != null && name.getNamespace().equals(XSD);
	}

	/**
	 * Valeur vide du type prédéfini : entiers sur 32 ou 64 bits, durée, texte pour les autres types.
	 */
	public static Value getBuiltinValue(String localName)
	{
		switch (localName)
		{
			case "int":
			case "short":
			case "byte":
			case "unsignedShort":
			case "unsignedByte":
				return new IntegerValue();
			case "long":
			case "unsignedInt":
				return new LongValue();
			case "duration":
				return new IsoDuration();
			default:
				return new StringValue();
		}
	}
}
