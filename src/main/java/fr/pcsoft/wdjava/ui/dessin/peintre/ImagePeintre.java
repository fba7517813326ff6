package fr.pcsoft.wdjava.ui.dessin.peintre;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import android.graphics.Bitmap;

import fr.pcsoft.wdjava.ui.UIException;

/**
 * Peintre d'une image : l'image en mémoire qu'il dessine et enregistre.
 */
public class ImagePeintre
{
	private final Bitmap m_image;

	public ImagePeintre(Bitmap image)
	{
		m_image = image;
	}

	/**
	 * Enregistre l'image dans un fichier.
	 *
	 * @param option option d'enregistrement (0 : aucune).
	 * @param qualite qualité de 0 à 100 pour le JPEG, -9999 pour la qualité par défaut (100).
	 * @param format "JPG" ou "JPEG", PNG sinon.
	 */
	public void save(String chemin, int option, int qualite, String format) throws UIException
	{
		boolean jpeg = format.equalsIgnoreCase("JPG") || format.equalsIgnoreCase("JPEG");
		try (OutputStream out = new FileOutputStream(chemin))
		{
			m_image.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, qualite < 0 ? 100 : qualite, out);
		}
		catch (IOException e)
		{
			throw new UIException(e.getMessage(), 0);
		}
	}
}
