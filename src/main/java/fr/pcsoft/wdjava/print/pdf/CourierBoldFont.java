/*
 * Supplies the Courier Bold metrics cached by StandardFont; its name and encoding both come from
 * FontName.COURIER_BOLD.
 */
package fr.pcsoft.wdjava.print.pdf;

/**
 * CourierBold basic metric information.
 * 
 */

class CourierBoldFont extends StandardFont {
	/**
	 * StandardFont.getFont calls this only when hasMetrics reports none, so the cached instance is
	 * filled once.
	 */
	@Override
	protected void load() {
		this.descent = -113;
		this.width = -250;
		this.ascent = 749;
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

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FontName getFontName() {
		return FontName.COURIER_BOLD;
	}

	CourierBoldFont() {
	}
}
