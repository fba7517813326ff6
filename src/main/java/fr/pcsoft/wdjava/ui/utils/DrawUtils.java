package fr.pcsoft.wdjava.ui.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Tracés communs des champs.
 */
public final class DrawUtils
{
	private DrawUtils()
	{
	}

	/**
	 * Chevron vers le bas dans le carré de côté taille dont le coin haut gauche est (x, y).
	 */
	public static void drawChevron(Canvas canvas, int x, int y, int taille, int epaisseur, int couleur, Paint paint)
	{
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(epaisseur);
		paint.setColor(couleur);
		float haut = y + taille / 4F, bas = y + taille * 3 / 4F, milieu = x + taille / 2F;
		canvas.drawLine(x, haut, milieu, bas, paint);
		canvas.drawLine(milieu, bas, x + taille, haut, paint);
	}

	/**
	 * Dessine l'image dans la zone ; proportions : l'image garde son rapport largeur/hauteur, centrée.
	 */
	public static void drawDrawable(Drawable image, Canvas canvas, Rect zone, boolean proportions)
	{
		int largeur = zone.width(), hauteur = zone.height();
		int largeurImage = image.getIntrinsicWidth(), hauteurImage = image.getIntrinsicHeight();
		if (proportions && largeurImage > 0 && hauteurImage > 0)
		{
			float echelle = Math.min((float) largeur / largeurImage, (float) hauteur / hauteurImage);
			largeur = Math.round(largeurImage * echelle);
			hauteur = Math.round(hauteurImage * echelle);
		}
		int x = zone.centerX() - largeur / 2, y = zone.centerY() - hauteur / 2;
		image.setBounds(x, y, x + largeur, y + hauteur);
		image.draw(canvas);
	}
}
