/*
 * Supplies the fixed metrics of the Times-Bold standard font. load() fills the metric fields and a
 * WinAnsiEncoding width table. getFontName returns FontName.TIMES_BOLD, and getFontFile and
 * getName both derive from it, so the name and encoding cannot drift apart.
 */
package fr.pcsoft.wdjava.print.pdf;

/**
 * TimesBold basic metric information (Adobe Core 14 AFM Times-Bold.afm); widths of the WinAnsiEncoding codes 32 to 255.
 */
class TimesBoldFont extends StandardFont {
	@Override
	protected void load() {
		this.descent = -168;
		this.width = -218;
		this.ascent = 1000;
		this.leading = 935;
		this.spacing = -100;
		this.xHeight = 50;
		// The table holds 224 widths for codes 32 to 255, indexed by code minus 32. Code 32 maps
		// to index 0 (250), and code 65 maps to index 33 (722). A code outside 32 to 255 has no
		// entry.
		this.widths = new int[] {
			250, 333, 555, 500, 500, 1000, 833, 278, 333, 333, 500, 570, 250, 333, 250, 278,
			500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 333, 333, 570, 570, 570, 500,
			930, 722, 667, 722, 722, 667, 611, 778, 778, 389, 500, 778, 667, 944, 722, 778,
			611, 778, 722, 556, 667, 722, 722, 1000, 722, 722, 667, 333, 278, 333, 581, 500,
			333, 500, 556, 444, 556, 444, 333, 500, 556, 278, 333, 556, 278, 833, 556, 500,
			556, 556, 444, 389, 333, 556, 500, 722, 500, 500, 444, 394, 220, 394, 520, 350,
			500, 350, 333, 500, 500, 1000, 500, 500, 333, 1000, 556, 333, 1000, 350, 667, 350,
			350, 333, 333, 500, 500, 350, 500, 1000, 333, 1000, 389, 333, 722, 350, 444, 722,
			250, 333, 500, 500, 500, 500, 220, 500, 333, 747, 300, 500, 570, 333, 747, 333,
			400, 570, 300, 300, 333, 556, 540, 250, 333, 300, 330, 500, 750, 750, 750, 500,
			722, 722, 722, 722, 722, 722, 1000, 722, 667, 667, 667, 667, 389, 389, 389, 389,
			722, 722, 778, 778, 778, 778, 778, 570, 778, 722, 722, 722, 722, 722, 611, 556,
			500, 500, 500, 500, 500, 500, 722, 444, 444, 444, 444, 444, 278, 278, 278, 278,
			500, 556, 500, 500, 500, 500, 500, 570, 500, 556, 556, 556, 556, 500, 556, 500 };
	}

	/**
	 * Package-private constructor: only code in this package can create the font.
	 */
	TimesBoldFont() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FontName getFontName() {
		return FontName.TIMES_BOLD;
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
		// Goes through getFontName rather than naming the constant again, so a change there
		// carries over here.
		return getFontName().getName();
	}
}
