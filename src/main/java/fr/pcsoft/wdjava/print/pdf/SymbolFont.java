/*
 * Supplies the fixed metrics of the Symbol standard font. load() sets six metric fields and a
 * width table. getFontName returns FontName.SYMBOL, and the encoding and name accessors both go
 * through getFontName, so all three follow that one constant.
 */
package fr.pcsoft.wdjava.print.pdf;

/**
 * Symbol basic metric information (Adobe Core 14 AFM Symbol.afm); widths of the built-in codes 32 to 255.
 */
class SymbolFont extends StandardFont {
	@Override
	protected void load() {
		this.descent = -180;
		this.width = -293;
		this.ascent = 1090;
		this.leading = 1010;
		this.spacing = -100;
		this.xHeight = 50;
		// Entry i is the width of code i + 32, so the 224 entries (14 rows of 16) cover codes 32
		// to 255. For example, code 65 is index 33, which holds 722. Zero entries give those codes
		// no width.
		this.widths = new int[] {
			250, 333, 713, 500, 549, 833, 778, 439, 333, 333, 500, 549, 250, 549, 250, 278,
			500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 278, 278, 549, 549, 549, 444,
			549, 722, 667, 722, 612, 611, 763, 603, 722, 333, 631, 722, 686, 889, 722, 722,
			768, 741, 556, 592, 611, 690, 439, 768, 645, 795, 611, 333, 863, 333, 658, 500,
			500, 631, 549, 549, 494, 439, 521, 411, 603, 329, 603, 549, 549, 576, 521, 549,
			549, 521, 549, 603, 439, 576, 713, 686, 493, 686, 494, 480, 200, 480, 549, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			750, 620, 247, 549, 167, 713, 500, 753, 753, 753, 753, 1042, 987, 603, 987, 603,
			400, 549, 411, 549, 549, 713, 494, 460, 549, 549, 549, 549, 1000, 603, 1000, 658,
			823, 686, 795, 987, 768, 768, 823, 768, 768, 713, 713, 713, 713, 713, 713, 713,
			768, 713, 790, 790, 890, 823, 549, 250, 713, 603, 603, 1042, 987, 603, 987, 603,
			494, 329, 790, 790, 786, 713, 384, 384, 384, 384, 384, 384, 494, 494, 494, 494,
			0, 329, 274, 686, 686, 686, 384, 384, 384, 384, 384, 384, 494, 494, 494, 0 };
	}

	/**
	 * Package-private, so only classes in fr.pcsoft.wdjava.print.pdf can create this font.
	 */
	SymbolFont() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FontName getFontName() {
		return FontName.SYMBOL;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Encoding getFontFile() {
		// Reads the encoding from the constant that getFontName returns, so changing that constant
		// changes the encoding too.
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
