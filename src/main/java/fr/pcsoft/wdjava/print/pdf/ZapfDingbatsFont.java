/*
 * Supplies the fixed metrics of the ZapfDingbats standard font. load() sets the metric fields and
 * a width table for codes 32 to 255 of the font's own encoding. getFontName returns
 * FontName.ZAPFDINGBATS, and getFontFile and getName derive from it through getFontName.
 */
package fr.pcsoft.wdjava.print.pdf;

/**
 * ZapfDingbats basic metric information (Adobe Core 14 AFM ZapfDingbats.afm); widths of the built-in codes 32 to 255.
 */
class ZapfDingbatsFont extends StandardFont {
	@Override
	protected void load() {
		this.descent = -1;
		this.width = -143;
		this.ascent = 981;
		this.leading = 820;
		this.spacing = -100;
		this.xHeight = 50;
		// Widths are indexed by code - 32 over 224 entries. Code 32 gives 278, and code 65 gives
		// index 33, which holds 692. Zero entries, such as the whole row for codes 144 to 159,
		// give those codes no width.
		this.widths = new int[] {
			278, 974, 961, 974, 980, 719, 789, 790, 791, 690, 960, 939, 549, 855, 911, 933,
			911, 945, 974, 755, 846, 762, 761, 571, 677, 763, 760, 759, 754, 494, 552, 537,
			577, 692, 786, 788, 788, 790, 793, 794, 816, 823, 789, 841, 823, 833, 816, 831,
			923, 744, 723, 749, 790, 792, 695, 776, 768, 792, 759, 707, 708, 682, 701, 826,
			815, 789, 789, 707, 687, 696, 689, 786, 787, 713, 791, 785, 791, 873, 761, 762,
			762, 759, 759, 892, 892, 788, 784, 438, 138, 277, 415, 392, 392, 668, 668, 0,
			390, 390, 317, 317, 276, 276, 509, 509, 410, 410, 234, 234, 334, 334, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 732, 544, 544, 910, 667, 760, 760, 776, 595, 694, 626, 788, 788, 788, 788,
			788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788,
			788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788, 788,
			788, 788, 788, 788, 894, 838, 1016, 458, 748, 924, 748, 918, 927, 928, 928, 834,
			873, 828, 924, 924, 917, 930, 931, 463, 883, 836, 836, 867, 867, 696, 696, 874,
			0, 874, 760, 946, 771, 865, 771, 888, 967, 888, 831, 873, 927, 970, 918, 0 };
	}

	/**
	 * Package-private: creation is limited to classes in this package.
	 */
	ZapfDingbatsFont() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FontName getFontName() {
		return FontName.ZAPFDINGBATS;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Encoding getFontFile() {
		// Taken from the FontName constant, like getName, so the two never disagree.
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
