package fr.pcsoft.wdjava.file;

import java.io.File;

import android.database.Cursor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;

/**
 * Fichiers multimédia : présence dans la médiathèque d'Android et type MIME.
 */
public final class MediaFileUtils
{
	private MediaFileUtils()
	{
	}

	/**
	 * Vrai si la médiathèque (MediaStore) connaît déjà le fichier.
	 */
	public static boolean isInMediaStore(File fichier)
	{
		try (Cursor c = WDApplicationManager.getInstance().getContext().getContentResolver().query(
				MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), new String[] {MediaStore.MediaColumns._ID},
				MediaStore.MediaColumns.DATA + "=?", new String[] {fichier.getAbsolutePath()}, null))
		{
			return c != null && c.getCount() > 0;
		}
	}

	/**
	 * Type MIME du fichier d'après son extension, null s'il est inconnu.
	 */
	public static String getMimeType(File fichier)
	{
		String nom = fichier.getName();
		int point = nom.lastIndexOf('.');
		return point < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(nom.substring(point + 1).toLowerCase());
	}
}
