/*
 * Supplies the fixed metrics of the Times-BoldItalic standard font. load() assigns the vertical
 * metric fields and a 224-entry WinAnsiEncoding width table. The encoding and name accessors both
 * call getFontName, which returns FontName.TIMES_BOLD_ITALIC, so that constant alone decides both.
 */
package fr.pcsoft.wdjava.print.pdf;

/**
 * TimesBoldItalic basic metric information (Adobe Core 14 AFM Times-BoldItalic.afm); widths of the WinAnsiEncoding codes 32 to 255.
 */
class TimesBoldItalicFont extends StandardFont {
	@Override
	protected void load() {
		this.descent = -200;
		this.width = -218;
		this.ascent = 996;
		this.leading = 921;
		this.spacing = -100;
		this.xHeight = 50;
		// Widths are looked up at index code - 32, covering codes 32 to 255. Code 65 gives index
		// 33, which holds 667 here, against 722 in the upright Times-Bold table.
		this.widths = new int[] {
			250, 389, 555, 500, 500, 833, 778, 278, 333, 333, 500, 570, 250, 333, 250, 278,
			500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 333, 333, 570, 570, 570, 500,
			832, 667, 667, 667, 722, 667, 667, 722, 778, 389, 500, 667, 611, 889, 722, 722,
			611, 722, 667, 556, 611, 722, 667, 889, 667, 611, 611, 333, 278, 333, 570, 500,
			333, 500, 500, 444, 500, 444, 333, 500, 556, 278, 278, 500, 278, 778, 556, 500,
			500, 500, 389, 389, 278, 556, 444, 667, 500, 444, 389, 348, 220, 348, 570, 350,
			500, 350, 333, 500, 500, 1000, 500, 500, 333, 1000, 556, 333, 944, 350, 611, 350,
			350, 333, 333, 500, 500, 350, 500, 1000, 333, 1000, 389, 333, 722, 350, 389, 611,
			250, 389, 500, 500, 500, 500, 220, 500, 333, 747, 266, 500, 606, 333, 747, 333,
			400, 570, 300, 300, 333, 576, 500, 250, 333, 300, 300, 500, 750, 750, 750, 500,
			667, 667, 667, 667, 667, 667, 944, 667, 667, 667, 667, 667, 389, 389, 389, 389,
			722, 722, 722, 722, 722, 722, 722, 570, 722, 722, 722, 722, 722, 611, 611, 500,
			500, 500, 500, 500, 500, 500, 722, 444, 444, 444, 444, 444, 278, 278, 278, 278,
			500, 556, 500, 500, 500, 500, 500, 570, 500, 556, 556, 556, 556, 444, 500, 444 };
	}

	/**
	 * Package-private: the font can only be created from inside fr.pcsoft.wdjava.print.pdf.
	 */
	TimesBoldItalicFont() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FontName getFontName() {
		return FontName.TIMES_BOLD_ITALIC;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Encoding getFontFile() {
		// The encoding comes from the FontName constant returned above rather than being stored
		// here.
		return getFontName().getEncoding();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		// Same route as getFontFile: the name is read from the one FontName constant.
		return getFontName().getName();
	}
}
