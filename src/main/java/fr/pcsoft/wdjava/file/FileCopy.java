package fr.pcsoft.wdjava.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.utils.StreamUtils;

/**
 * Copie de fichiers.
 */
public final class FileCopy
{
	private FileCopy()
	{
	}

	/**
	 * Copie le fichier source dans le fichier destination.
	 *
	 * @param annulation la copie n'a pas lieu si elle vaut vrai.
	 * @param ecraser remplace la destination si elle existe ; sinon une destination existante est une erreur.
	 */
	public static void copy(File source, File destination, WDBooleen annulation, boolean ecraser) throws IOException
	{
		if (annulation.getBoolean())
		{
			return;
		}
		if (!ecraser && destination.exists())
		{
			throw new IOException("Le fichier " + destination.getPath() + " existe déjà");
		}
		try (InputStream in = new FileInputStream(source))
		{
			StreamUtils.copy(in, destination);
		}
	}
}
