package fr.pcsoft.wdjava.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import android.content.Context;

import fr.pcsoft.wdjava.core.ProgressListener;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;

/**
 * Fonctions sur les fichiers et les chemins. Un chemin relatif part du répertoire des fichiers de
 * l'application.
 */
public final class FileUtils
{
	/**
	 * Parties d'un chemin pour extractPart (à combiner).
	 */
	public static final int LECTEUR = 1;
	public static final int REPERTOIRE = 2;
	public static final int NOM = 4;
	public static final int EXTENSION = 8;

	private FileUtils()
	{
	}

	/**
	 * Fichier d'un chemin (un chemin relatif part du répertoire des fichiers de l'application).
	 */
	public static File toFile(String chemin)
	{
		File f = new File(chemin);
		Context contexte = WDApplicationManager.getInstance().getContext();
		if (!f.isAbsolute() && contexte != null)
		{
			return new File(contexte.getFilesDir(), chemin);
		}
		return f;
	}

	/**
	 * Parties d'un chemin : 1 lecteur ("C:"), 2 répertoire (avec son séparateur final), 4 nom,
	 * 8 extension (avec son point) ; 12 donne nom et extension.
	 */
	public static String extractPart(String chemin, int parties)
	{
		String c = chemin == null ? "" : chemin;
		int finLecteur = c.length() >= 2 && c.charAt(1) == ':' && Character.isLetter(c.charAt(0)) ? 2 : 0;
		int finRepertoire = Math.max(c.lastIndexOf('/'), c.lastIndexOf('\\')) + 1;
		if (finRepertoire < finLecteur)
		{
			finRepertoire = finLecteur;
		}
		String nomComplet = c.substring(finRepertoire);
		int point = nomComplet.lastIndexOf('.');
		String nom = point >= 0 ? nomComplet.substring(0, point) : nomComplet;
		String extension = point >= 0 ? nomComplet.substring(point) : "";
		StringBuilder resultat = new StringBuilder();
		if ((parties & LECTEUR) != 0)
		{
			resultat.append(c, 0, finLecteur);
		}
		if ((parties & REPERTOIRE) != 0)
		{
			resultat.append(c, finLecteur, finRepertoire);
		}
		if ((parties & NOM) != 0)
		{
			resultat.append(nom);
		}
		if ((parties & EXTENSION) != 0)
		{
			resultat.append(extension);
		}
		return resultat.toString();
	}

	/**
	 * Même rôle que extractPart.
	 */
	public static String extractPath(String chemin, int parties)
	{
		return extractPart(chemin, parties);
	}

	/**
	 * Chemin avec des séparateurs '/'.
	 */
	public static String normalizePath(String chemin)
	{
		return chemin == null ? "" : chemin.replace('\\', '/');
	}

	/**
	 * Chemin de répertoire terminé par un séparateur.
	 */
	public static String completeDirPath(String repertoire)
	{
		if (repertoire == null || repertoire.isEmpty())
		{
			return "";
		}
		return repertoire.endsWith("/") || repertoire.endsWith("\\") ? repertoire : repertoire + "/";
	}

	/**
	 * Contenu du fichier ; l'avancement (octets lus, taille) est signalé à suivi s'il n'est pas null.
	 * @throws FileException si le fichier ne peut pas être lu.
	 */
	public static byte[] readBytes(String chemin, ProgressListener suivi) throws FileException
	{
		File f = toFile(chemin);
		try
		{
			byte[] octets = Files.readAllBytes(f.toPath());
			if (suivi != null)
			{
				suivi.onProgress(octets.length, octets.length);
			}
			return octets;
		}
		catch (IOException e)
		{
			throw new FileException(0, "Impossible de lire le fichier " + f + " : " + e.getMessage());
		}
	}

	/**
	 * Crée le fichier (et ses répertoires) s'il n'existe pas ; s'il existe, il est vidé quand
	 * remplacer est vrai.
	 * @throws FileException si le fichier ne peut pas être créé.
	 */
	public static File createFile(String chemin, boolean remplacer) throws FileException
	{
		File f = toFile(chemin);
		try
		{
			File parent = f.getParentFile();
			if (parent != null && !parent.isDirectory() && !parent.mkdirs())
			{
				throw new IOException("Impossible de créer le répertoire " + parent);
			}
			if (remplacer && f.exists())
			{
				new FileOutputStream(f).close();
			}
			else if (!f.exists() && !f.createNewFile())
			{
				throw new IOException("Le fichier existe déjà");
			}
			return f;
		}
		catch (IOException e)
		{
			throw new FileException(0, "Impossible de créer le fichier " + f + " : " + e.getMessage());
		}
	}

	/**
	 * Le fichier s'il n'existe pas, sinon le premier nom libre "nom_1.ext", "nom_2.ext" ... du même
	 * répertoire.
	 */
	public static File getUniqueFile(File fichier)
	{
		if (!fichier.exists())
		{
			return fichier;
		}
		String nom = extractPart(fichier.getName(), NOM);
		String extension = extractPart(fichier.getName(), EXTENSION);
		File f;
		int i = 1;
		do
		{
			f = new File(fichier.getParentFile(), nom + "_" + i++ + extension);
		}
		while (f.exists());
		return f;
	}

	/**
	 * Nouveau fichier temporaire (dans le répertoire donné, ou le cache de l'application si null).
	 * @throws FileException si le fichier ne peut pas être créé.
	 */
	public static File createTempFile(String prefixe, String suffixe, File repertoire) throws FileException
	{
		String p = prefixe == null ? "" : prefixe;
		while (p.length() < 3)
		{
			p += "_";
		}
		File dir = repertoire;
		Context contexte = WDApplicationManager.getInstance().getContext();
		if (dir == null && contexte != null)
		{
			dir = contexte.getCacheDir();
		}
		try
		{
			return File.createTempFile(p, suffixe, dir);
		}
		catch (IOException e)
		{
			throw new FileException(0, "Impossible de créer un fichier temporaire : " + e.getMessage());
		}
	}
}
