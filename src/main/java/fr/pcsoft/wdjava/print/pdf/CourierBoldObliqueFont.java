/*
 * Supplies the Courier Bold Oblique metrics cached by StandardFont; its name and encoding both
 * come from FontName.COURIER_BOLD_OBLIQUE.
 */
package fr.pcsoft.wdjava.print.pdf;

/**
 * CourierBoldOblique basic Metric information.
 */
class CourierBoldObliqueFont extends StandardFont {
	/**
	 * Runs from StandardFont.getFont only while the cached instance has no metrics yet.
	 */
	@Override
	protected void load() {
		this.descent = -57;
		this.width = -250;
		this.ascent = 869;
		this.leading = 801;
		this.spacing = -100;
		this.xHeight = 50;
		this.defaultWidth = 600;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Encoding getFontFile() {
		return getFontName().getEncoding();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		return getFontName().getName();
	}

	@Override
	public FontName getFontName() {
		return FontName.COURIER_BOLD_OBLIQUE;
	}

	CourierBoldObliqueFont() {
	}
}
