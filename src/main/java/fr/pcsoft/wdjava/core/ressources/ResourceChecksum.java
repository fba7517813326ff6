package fr.pcsoft.wdjava.core.ressources;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

import android.content.res.Resources;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;

/**
 * Somme de contrôle du contenu d'une ressource de l'application.
 */
public final class ResourceChecksum
{
	private ResourceChecksum()
	{
	}

	/**
	 * CRC-32 des octets de la ressource, -1 si elle ne peut pas être lue.
	 */
	public static long getChecksum(int idRessource)
	{
		CRC32 crc = new CRC32();
		byte[] tampon = new byte[4096];
		try (InputStream flux = WDApplicationManager.getInstance().getResources().openRawResource(idRessource))
		{
			for (int lu; (lu = flux.read(tampon)) >= 0;)
			{
				crc.update(tampon, 0, lu);
			}
			return crc.getValue();
		}
		catch (IOException | Resources.NotFoundException e)
		{
			return -1L;
		}
	}
}
