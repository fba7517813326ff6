package fr.pcsoft.wdjava.ui.champs.jauge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import fr.pcsoft.wdjava.ui.cadre.WDCadre;
import fr.pcsoft.wdjava.ui.utils.ScreenUtils;

/**
 * Jauge circulaire : un cadran gradué et son aiguille, ou des segments colorés jusqu'à la valeur.
 * Les couleurs sont des couleurs Android (0xAARRGGBB).
 */
public class WDJaugeCirculaire extends WDJauge
{
	/** Épaisseur du trait du cercle du cadran, en pixels. */
	static int strokeWidth = ScreenUtils.convert(2F, 2);

	/** Centre, en proportion de la largeur et de la hauteur de la vue. */
	double centerXRatio = 0.5D, centerYRatio = 0.5D;
	/** Angles du minimum et du maximum, en degrés (0 à droite, sens horaire). */
	double startAngle, endAngle;
	/** En proportion du rayon : cadran, aiguille, queue de l'aiguille (de sa longueur), moyeu. */
	double dialRadius, needleLength, needleTail, hubRatio;
	/** Épaisseur des segments, en proportion du rayon intérieur (0 : épaisseur d'une bordure). */
	double segmentThickness;
	/**
	 * 0x1 graduations principales, 0x2 intermédiaires, 0x4 principales épaisses, 0x8 principales longues,
	 * 0x20 graduations fines, 0x40 bordure fine, 0x10000 valeurs, 0x20000 marge pour les valeurs,
	 * 0x40000 valeurs tournées.
	 */
	int options;
	int frameColor, majorTickColor, minorTickColor, hubColor, needleColor, segmentColor;
	/** 1 triangle, 2 et 3 flèche, 4 losange, sinon rectangle. */
	int needleShape;
	/** Largeur de l'aiguille, en pixels. */
	int needleWidth;
	/** Segments colorés à la place de l'aiguille. */
	boolean segmentMode;
	String frameImage, backgroundImage, hubImage;
	Drawable frameDrawable, backgroundDrawable, hubDrawable;
	/** Couleurs des segments selon leur position ; null : segmentColor. */
	SegmentColors segmentColors;
	Style style;
	WDCadre frame;

	@Override
	public View creerVue(Context contexte)
	{
		progressView = new CircularJaugeView(this, contexte);
		return progressView;
	}

	/**
	 * Style de la jauge : 2 couleur des valeurs (ArgbColor), 4 police des valeurs (Font).
	 */
	static final class Style
	{
		private final Object[] m_elements;

		Style(Object... elements)
		{
			m_elements = elements;
		}

		Object getStyleElement(int indice)
		{
			return m_elements[indice];
		}
	}

	/**
	 * Zones de couleur : la zone i commence à seuils[i] % de la plage.
	 */
	static final class SegmentColors
	{
		private final int[] m_seuils;
		private final int[] m_couleurs;

		SegmentColors(int[] seuils, int[] couleurs)
		{
			m_seuils = seuils;
			m_couleurs = couleurs;
		}

		int getColorAt(int pourcentage)
		{
			int couleur = m_couleurs[0];
			for (int i = 1; i < m_seuils.length && m_seuils[i] <= pourcentage; i++)
			{
				couleur = m_couleurs[i];
			}
			return couleur;
		}
	}
}
