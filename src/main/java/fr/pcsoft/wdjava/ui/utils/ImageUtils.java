package fr.pcsoft.wdjava.ui.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Utilitaires sur les images.
 */
public final class ImageUtils
{
	private ImageUtils()
	{
	}

	/**
	 * Extension (sans le point) du format d'image que donnent les premiers octets du flux : "png", "jpg", "gif",
	 * "bmp" ou "webp" ; vide si le format n'est pas reconnu. Les octets lus sont consommés.
	 *
	 * @param type type de média attendu (1 : image, le seul reconnu).
	 */
	public static String detectExtension(InputStream in, int type) throws IOException
	{
		byte[] b = new byte[12];
		int n = in.readNBytes(b, 0, b.length);
		String ext = "";
		if (n >= 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
			ext = "png";
		else if (n >= 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 && (b[2] & 0xFF) == 0xFF)
			ext = "jpg";
		else if (n >= 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8')
			ext = "gif";
		else if (n >= 2 && b[0] == 'B' && b[1] == 'M')
			ext = "bmp";
		else if (n >= 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P')
			ext = "webp";
		return ext;
	}
}
