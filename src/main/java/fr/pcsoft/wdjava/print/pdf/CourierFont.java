/*
 * Supplies the plain Courier metrics cached by StandardFont; its name and encoding both come from
 * FontName.COURIER.
 */
package fr.pcsoft.wdjava.print.pdf;

/**
 * Courier basic metric information
 */

class CourierFont extends StandardFont {
	/**
	 * StandardFont.getFont calls this on first use, when hasMetrics still reports none.
	 */
	@Override
	protected void load() {
		this.descent = -23;
		this.width = -250;
		this.ascent = 715;
		this.leading = 805;
		this.spacing = -100;
		this.xHeight = 50;
		this.defaultWidth = 600;
	}

	CourierFont() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FontName getFontName() {
		return FontName.COURIER;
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
}
