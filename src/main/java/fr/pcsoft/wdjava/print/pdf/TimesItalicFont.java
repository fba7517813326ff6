/*
 * Supplies the fixed metrics of the Times-Italic standard font. load() sets the metric fields and
 * a WinAnsiEncoding width table for codes 32 to 255. The name and encoding accessors both derive
 * from FontName.TIMES_ITALIC, which getFontName returns.
 */
package fr.pcsoft.wdjava.print.pdf;

/**
 * TimesItalic basic metric information (Adobe Core 14 AFM Times-Italic.afm); widths of the WinAnsiEncoding codes 32 to 255.
 */
class TimesItalicFont extends StandardFont {
	@Override
	protected void load() {
		this.descent = -169;
		this.width = -217;
		this.ascent = 1010;
		this.leading = 883;
		this.spacing = -100;
		this.xHeight = 50;
		// Each width sits at index code - 32. Code 65 is index 33, holding 611 here, while
		// Times-Roman holds 722 at the same index. The table has 224 entries, ending at code 255.
		this.widths = new int[] {
			250, 333, 420, 500, 500, 833, 778, 214, 333, 333, 500, 675, 250, 333, 250, 278,
			500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 333, 333, 675, 675, 675, 500,
			920, 611, 611, 667, 722, 611, 611, 722, 722, 333, 444, 667, 556, 833, 667, 722,
			611, 722, 611, 500, 556, 722, 611, 833, 611, 556, 556, 389, 278, 389, 422, 500,
			333, 500, 500, 444, 500, 444, 278, 500, 500, 278, 278, 444, 278, 722, 500, 500,
			500, 500, 389, 389, 278, 500, 444, 667, 444, 444, 389, 400, 275, 400, 541, 350,
			500, 350, 333, 500, 556, 889, 500, 500, 333, 1000, 500, 333, 944, 350, 556, 350,
			350, 333, 333, 556, 556, 350, 500, 889, 333, 980, 389, 333, 667, 350, 389, 556,
			250, 389, 500, 500, 500, 500, 275, 500, 333, 760, 276, 500, 675, 333, 760, 333,
			400, 675, 300, 300, 333, 500, 523, 250, 333, 300, 310, 500, 750, 750, 750, 500,
			611, 611, 611, 611, 611, 611, 889, 667, 611, 611, 611, 611, 333, 333, 333, 333,
			722, 667, 722, 722, 722, 722, 722, 675, 722, 722, 722, 722, 722, 556, 611, 500,
			500, 500, 500, 500, 500, 500, 667, 444, 444, 444, 444, 444, 278, 278, 278, 278,
			500, 500, 500, 500, 500, 500, 500, 675, 500, 500, 500, 500, 500, 444, 500, 444 };
	}

	/**
	 * Package-private, so only this package can build the font.
	 */
	TimesItalicFont() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FontName getFontName() {
		return FontName.TIMES_ITALIC;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Encoding getFontFile() {
		// Reads the encoding from the FontName constant, keeping it tied to getFontName.
		return getFontName().getEncoding();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		// The name also comes from that constant, so both accessors always agree with getFontName.
		return getFontName().getName();
	}
}
