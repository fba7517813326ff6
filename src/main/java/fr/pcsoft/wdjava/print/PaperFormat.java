package fr.pcsoft.wdjava.print;

/**
 * Format de papier, dimensions en centimètres.
 */
public final class PaperFormat {

	/** A4 : 21 x 29,7 cm. */
	public static final PaperFormat A4 = new PaperFormat(21.0, 29.7);

	private final double width;
	private final double height;

	private PaperFormat(final double pWidth, final double pHeight) {
		width = pWidth;
		height = pHeight;
	}

	/**
	 * Largeur en centimètres.
	 */
	public double getWidth() {
		return width;
	}

	/**
	 * Hauteur en centimètres.
	 */
	public double getHeight() {
		return height;
	}
}
