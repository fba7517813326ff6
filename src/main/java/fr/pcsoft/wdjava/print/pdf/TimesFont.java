/*
 * Supplies the fixed metrics of the Times-Roman standard font. load() assigns the metric fields
 * and a 224-entry WinAnsiEncoding width table. getFontName returns FontName.TIMES, and the
 * encoding and name accessors read from that same constant through getFontName.
 */
package fr.pcsoft.wdjava.print.pdf;

/**
 * TimesRoman basic metric information (Adobe Core 14 AFM Times-Roman.afm); widths of the WinAnsiEncoding codes 32 to 255.
 */
class TimesFont extends StandardFont {
	@Override
	protected void load() {
		this.descent = -168;
		this.width = -218;
		this.ascent = 1000;
		this.leading = 898;
		this.spacing = -100;
		this.xHeight = 50;
		// Index = code - 32, so the 14 rows of 16 span codes 32 to 255. For example, code 32 gives
		// index 0 and width 250, and code 65 gives index 33 and width 722.
		this.widths = new int[] {
			250, 333, 408, 500, 500, 833, 778, 180, 333, 333, 500, 564, 250, 333, 250, 278,
			500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 278, 278, 564, 564, 564, 444,
			921, 722, 667, 667, 722, 611, 556, 722, 722, 333, 389, 722, 611, 889, 722, 722,
			556, 722, 667, 556, 611, 722, 722, 944, 722, 722, 611, 333, 278, 333, 469, 500,
			333, 444, 500, 444, 500, 444, 333, 500, 500, 278, 278, 500, 278, 778, 500, 500,
			500, 500, 333, 389, 278, 500, 500, 722, 500, 500, 444, 480, 200, 480, 541, 350,
			500, 350, 333, 500, 444, 1000, 500, 500, 333, 1000, 556, 333, 889, 350, 611, 350,
			350, 333, 333, 444, 444, 350, 500, 1000, 333, 980, 389, 333, 722, 350, 444, 722,
			250, 333, 500, 500, 500, 500, 200, 500, 333, 760, 276, 500, 564, 333, 760, 333,
			400, 564, 300, 300, 333, 500, 453, 250, 333, 300, 310, 500, 750, 750, 750, 444,
			722, 722, 722, 722, 722, 722, 889, 667, 611, 611, 611, 611, 333, 333, 333, 333,
			722, 722, 722, 722, 722, 722, 722, 564, 722, 722, 722, 722, 722, 722, 556, 500,
			444, 444, 444, 444, 444, 444, 667, 444, 444, 444, 444, 444, 278, 278, 278, 278,
			500, 500, 500, 500, 500, 500, 500, 564, 500, 500, 500, 500, 500, 500, 500, 500 };
	}

	/**
	 * Package-private constructor: instances come only from classes in this package.
	 */
	TimesFont() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FontName getFontName() {
		return FontName.TIMES;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Encoding getFontFile() {
		// Delegates to getFontName so that the encoding and the name below share a single source.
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
