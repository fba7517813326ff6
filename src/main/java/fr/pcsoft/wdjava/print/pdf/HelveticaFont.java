/*
 * Supplies the built-in metrics of the standard Helvetica font. load fills the inherited metric
 * fields and a table of character widths. The name and encoding come from FontName.HELVETICA,
 * which uses the WinAnsi encoding.
 */
package fr.pcsoft.wdjava.print.pdf;

/**
 * Helvetica basic metric information (Adobe Core 14 AFM Helvetica.afm); widths of the WinAnsiEncoding codes 32 to 255.
 */
class HelveticaFont extends StandardFont {
	@Override
	protected void load() {
		this.descent = -166;
		this.width = -225;
		this.ascent = 1000;
		this.leading = 931;
		this.spacing = -100;
		this.xHeight = 50;
		// 14 rows of 16 give 224 widths, one for each code from 32 to 255. In listed order the
		// space at code 32 is entry 0 (278), and code 65 is entry 33 (667), narrower than the 722
		// of the bold table.
		this.widths = new int[] {
			278, 278, 355, 556, 556, 889, 667, 191, 333, 333, 389, 584, 278, 333, 278, 278,
			556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 278, 278, 584, 584, 584, 556,
			1015, 667, 667, 722, 722, 667, 611, 778, 722, 278, 500, 667, 556, 833, 722, 778,
			667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 278, 278, 278, 469, 556,
			333, 556, 556, 500, 556, 556, 278, 556, 556, 222, 222, 500, 222, 833, 556, 556,
			556, 556, 333, 500, 278, 556, 500, 722, 500, 500, 500, 334, 260, 334, 584, 350,
			556, 350, 222, 556, 333, 1000, 556, 556, 333, 1000, 667, 333, 1000, 350, 611, 350,
			350, 222, 222, 333, 333, 350, 556, 1000, 333, 1000, 500, 333, 944, 350, 500, 667,
			278, 333, 556, 556, 556, 556, 260, 556, 333, 737, 370, 556, 584, 333, 737, 333,
			400, 584, 333, 333, 333, 556, 537, 278, 333, 333, 365, 556, 834, 834, 834, 611,
			667, 667, 667, 667, 667, 667, 1000, 722, 667, 667, 667, 667, 278, 278, 278, 278,
			722, 722, 778, 778, 778, 778, 778, 584, 778, 722, 722, 722, 722, 667, 667, 611,
			556, 556, 556, 556, 556, 556, 889, 500, 556, 556, 556, 556, 278, 278, 278, 278,
			556, 556, 556, 556, 556, 556, 556, 584, 611, 556, 556, 556, 556, 500, 556, 500 };
	}

	HelveticaFont() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FontName getFontName() {
		return FontName.HELVETICA;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Encoding getFontFile() {
		// Returns an Encoding rather than font data; for this font that is Encoding.WIN_ANSI, as
		// set by FontName.
		return getFontName().getEncoding();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		// Yields "Helvetica", the text FontName.getFontByName matches, ignoring case.
		return getFontName().getName();
	}
}
