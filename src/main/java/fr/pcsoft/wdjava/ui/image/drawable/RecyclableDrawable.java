package fr.pcsoft.wdjava.ui.image.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Image chargée pour un champ seul : son bitmap est libéré quand le champ n'en veut plus.
 */
public class RecyclableDrawable extends BitmapDrawable
{
	public RecyclableDrawable(Resources ressources, Bitmap image)
	{
		super(ressources, image);
	}

	public void recycle()
	{
		getBitmap().recycle();
	}
}
