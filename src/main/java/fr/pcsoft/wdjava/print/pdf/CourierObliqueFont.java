/*
 * Supplies the Courier Oblique metrics cached by StandardFont; its name and encoding both come
 * from FontName.COURIER_OBLIQUE.
 */
package fr.pcsoft.wdjava.print.pdf;

/**
 * CourierOblique basic Metric information.
 */
class CourierObliqueFont extends StandardFont {

	/**
	 * StandardFont.getFont calls this the first time the cached instance is requested without
	 * metrics.
	 */
	@Override
	protected void load() {
		this.descent = -27;
		this.width = -250;
		this.ascent = 849;
		this.leading = 805;
		this.spacing = -100;
		this.xHeight = 50;
		this.defaultWidth = 600;
	}

	@Override
	public FontName getFontName() {
		return FontName.COURIER_OBLIQUE;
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

	CourierObliqueFont() {
	}
}
