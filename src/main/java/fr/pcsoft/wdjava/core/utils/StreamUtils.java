package fr.pcsoft.wdjava.core.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies de flux.
 */
public final class StreamUtils
{
	private StreamUtils()
	{
	}

	/**
	 * Copie le flux dans le fichier (remplacé s'il existe) ; le flux reste ouvert.
	 */
	public static void copy(InputStream in, File fichier) throws IOException
	{
		try (OutputStream out = new FileOutputStream(fichier))
		{
			byte[] tampon = new byte[8192];
			for (int n; (n = in.read(tampon)) > 0; )
			{
				out.write(tampon, 0, n);
			}
		}
	}
}
