package fr.pcsoft.wdjava.core.utils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 * Fonctions sur les caractères.
 */
public final class CharUtils
{
	private static final Charset WIN_ANSI = Charset.forName("windows-1252");

	private CharUtils()
	{
	}

	public static boolean isWhitespace(int c)
	{
		return Character.isWhitespace(c);
	}

	/**
	 * Code du caractère dans la table Windows ANSI (0 à 255), 0 s'il n'y figure pas.
	 */
	public static int toCode(char c)
	{
		CharsetEncoder encodeur = WIN_ANSI.newEncoder();
		try
		{
			ByteBuffer octets = encodeur.encode(CharBuffer.wrap(new char[] {c}));
			return octets.remaining() == 1 ? octets.get() & 0xFF : 0;
		}
		catch (CharacterCodingException e)
		{
			return 0;
		}
	}
}
