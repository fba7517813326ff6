package fr.pcsoft.wdjava.print.pdf;

/**
 * Les 14 fontes standard du PDF, avec leur nom et leur encodage.
 */
public enum FontName {
	COURIER("Courier"),
	COURIER_BOLD("Courier-Bold"),
	COURIER_OBLIQUE("Courier-Oblique"),
	COURIER_BOLD_OBLIQUE("Courier-BoldOblique"),
	HELVETICA("Helvetica"),
	HELVETICA_BOLD("Helvetica-Bold"),
	HELVETICA_OBLIQUE("Helvetica-Oblique"),
	HELVETICA_BOLD_OBLIQUE("Helvetica-BoldOblique"),
	TIMES("Times-Roman"),
	TIMES_BOLD("Times-Bold"),
	TIMES_ITALIC("Times-Italic"),
	TIMES_BOLD_ITALIC("Times-BoldItalic"),
	SYMBOL("Symbol", Encoding.FONT_SPECIFIC),
	ZAPFDINGBATS("ZapfDingbats", Encoding.FONT_SPECIFIC);

	private final String name;
	private final Encoding encoding;

	FontName(final String pName) {
		this(pName, Encoding.WIN_ANSI);
	}

	FontName(final String pName, final Encoding pEncoding) {
		name = pName;
		encoding = pEncoding;
	}

	/**
	 * Retourne la fonte standard de ce nom (casse ignorée), null si aucune.
	 */
	public static FontName getFontByName(final String pName) {
		for (FontName f : values()) {
			if (f.name.equalsIgnoreCase(pName)) {
				return f;
			}
		}
		return null;
	}

	public final Encoding getEncoding() {
		return encoding;
	}

	public final String getName() {
		return name;
	}
}
