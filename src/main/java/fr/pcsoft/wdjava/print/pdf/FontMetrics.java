package fr.pcsoft.wdjava.print.pdf;

import fr.pcsoft.wdjava.core.utils.CharUtils;

/**
 * Classe représentant les métriques d'une fonte.
 * 
 */
public abstract class FontMetrics {

	/** Ascent of the font. */
	protected float ascent;

	/** Descent of the font. */
	protected float descent;

	/** Width of the font. */
	protected float width;

	/** Leading of the font. */
	protected float leading = 0f;

	/**
	 * Space between letters.
	 */
	protected float spacing = 0f;

	/**
	 * Height de caractères x.
	 */
	protected float xHeight = 0f;

	/** Widths if this is a proportionally spaced font. */
	protected int[] widths = null;

	/**
	 * Largeur des caractères fixe (Font fixe).
	 */
	protected int defaultWidth = -1;

	/**
	 * Constructeur de la classe.
	 */
	public FontMetrics() {
		super();
	}

	/**
	 * Retourne la largeur d'un caractere
	 * @param pChar le code du caractere.
	 * @return sa largeur
	 */
	public final int charWidth(final char pChar) {
		if (defaultWidth > 0) {
			return defaultWidth;
		}
		final int nMin = getFirstChar();
		final int nMax = getLastChar();
		final int nChar = CharUtils.toCode(pChar);
		if ((nChar >= nMin) && (nChar <= nMax)) {
			return widths[nChar - nMin];
		}
		return 0;
	}

	/**
	 * Retourne l'encodage de la fonte de ces mesures
	 * @return l'encodage de la fonte de ces mesures
	 */
	public abstract Encoding getFontFile();

	public abstract int getFirstChar();

	public abstract int getLastChar();

	/**
	 * Retourne l'espace interligne
	 * @return l'espace interligne
	 */
	public final double getLeading() {
		return leading;
	}

	public abstract String getName();

	protected abstract void load();

	/**
	 * Reset des mesures de la fonte.
	 */
	protected final void reset() {
		leading = 0f;
		ascent = 0f;
		width = 0f;
		descent = 0f;
		spacing = 0f;
		xHeight = 0f;
		widths = null;
		defaultWidth = -1;
	}

	/**
	 * Fonction permettant de determiner si les informations de la fonte sont connues.
	 * @return true si les mesures de la fonte sont connues, false si non.
	 */
	public final boolean hasMetrics() {
		return (0 != descent || 0 != width || 0 != ascent || 0 != leading);
	}

	public void clear() {
		reset();
	}

	/**
	 * Retourne l'ascent de la fonte
	 * @return l'ascent de la fonte
	 */
	public final double getAscent() {
		return ascent;
	}

	/**
	 * Retourne le descent de la fonte
	 * @return le descent de la fonte
	 */
	public final double getDescent() {
		return descent;
	}

	/**
	 * Retourne la largeur de la fonte
	 * @return la largeur de la fonte
	 */
	public final double getWidth() {
		return width;
	}
}
