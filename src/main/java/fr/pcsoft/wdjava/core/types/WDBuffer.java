/*
 * Holds a byte array and shows it as text through ISO-8859-1, which maps each byte 0–255 to the
 * character with the same code, so the text length equals the byte count.
 */
package fr.pcsoft.wdjava.core.types;

import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Buffer (octets) ; en chaîne, un caractère par octet.
 */
public class WDBuffer extends WDObjet
{
	private final byte[] m_octets;

	public WDBuffer(byte[] octets)
	{
		// A null array becomes an empty one, so getString then returns "".
		m_octets = octets == null ? new byte[0] : octets;
	}

	@Override
	public String getString()
	{
		return new String(m_octets, StandardCharsets.ISO_8859_1);
	}
}
