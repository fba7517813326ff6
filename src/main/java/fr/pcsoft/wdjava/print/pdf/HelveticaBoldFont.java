/*
 * Supplies the built-in metrics of the standard Helvetica-Bold font. load fills the inherited
 * metric fields and a table of character widths. The name and encoding come from
 * FontName.HELVETICA_BOLD, which uses the WinAnsi encoding.
 */
package fr.pcsoft.wdjava.print.pdf;

/**
 * HelveticaBold basic metric information (Adobe Core 14 AFM Helvetica-Bold.afm); widths of the WinAnsiEncoding codes 32 to 255.
 */
class HelveticaBoldFont extends StandardFont {
	@Override
	protected void load() {
		this.descent = -170;
		this.width = -228;
		this.ascent = 1003;
		this.leading = 962;
		this.spacing = -100;
		this.xHeight = 50;
		// 14 rows of 16 give 224 widths, one for each code from 32 to 255. In listed order the
		// space at code 32 is entry 0 (278), and code 65 is entry 33 (722).
		this.widths = new int[] {
			278, 333, 474, 556, 556, 889, 722, 238, 333, 333, 389, 584, 278, 333, 278, 278,
			556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 333, 333, 584, 584, 584, 611,
			975, 722, 722, 722, 722, 667, 611, 778, 722, 278, 556, 722, 611, 833, 722, 778,
			667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 333, 278, 333, 584, 556,
			333, 556, 611, 556, 611, 556, 333, 611, 611, 278, 278, 556, 278, 889, 611, 611,
			611, 611, 389, 556, 333, 611, 556, 778, 556, 556, 500, 389, 280, 389, 584, 350,
			556, 350, 278, 556, 500, 1000, 556, 556, 333, 1000, 667, 333, 1000, 350, 611, 350,
			350, 278, 278, 500, 500, 350, 556, 1000, 333, 1000, 556, 333, 944, 350, 500, 667,
			278, 333, 556, 556, 556, 556, 280, 556, 333, 737, 370, 556, 584, 333, 737, 333,
			400, 584, 333, 333, 333, 611, 556, 278, 333, 333, 365, 556, 834, 834, 834, 611,
			722, 722, 722, 722, 722, 722, 1000, 722, 667, 667, 667, 667, 278, 278, 278, 278,
			722, 722, 778, 778, 778, 778, 778, 584, 778, 722, 722, 722, 722, 667, 667, 611,
			556, 556, 556, 556, 556, 556, 889, 556, 556, 556, 556, 556, 278, 278, 278, 278,
			611, 611, 611, 611, 611, 611, 611, 584, 611, 611, 611, 611, 611, 556, 611, 556 };
	}

	HelveticaBoldFont() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FontName getFontName() {
		return FontName.HELVETICA_BOLD;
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
		// Yields "Helvetica-Bold", the same text FontName.getFontByName matches, ignoring case.
		return getFontName().getName();
	}
}
