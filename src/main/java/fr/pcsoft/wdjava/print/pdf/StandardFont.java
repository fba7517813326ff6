/*
 * Keeps one instance of each of the 14 standard PDF fonts in a static map built at class load.
 * getFont returns the cached instance and loads its metrics on first use. findFont resolves a
 * family name plus bold and italic flags to the matching variant before that lookup. Character
 * widths cover codes 32 to 255.
 */
package fr.pcsoft.wdjava.print.pdf;

import java.util.HashMap;
import java.util.Map;

/**
 * The Standard fonts. Their Font descriptor are static.
 */
public abstract class StandardFont extends FontMetrics {
	/**
	 * Widths offset of this Font.
	 */
	protected static final int	firstChar	= 32;

	/**
	 * Offset of last width in this Font.
	 */
	protected static final int	lastChar	= 255;

	/**
	 * The font cache.
	 */
	private static Map<FontName, StandardFont>	FONTS;
	static {
		// instanciate all standard fonts.
		FONTS = new HashMap<FontName, StandardFont>(14);
		// Each subclass is built once here and shared by every caller; its metrics stay empty
		// until getFont triggers load.
		FONTS.put(FontName.COURIER, new CourierFont());
		FONTS.put(FontName.COURIER_BOLD, new CourierBoldFont());
		FONTS.put(FontName.COURIER_OBLIQUE, new CourierObliqueFont());
		FONTS.put(FontName.COURIER_BOLD_OBLIQUE, new CourierBoldObliqueFont());
		FONTS.put(FontName.HELVETICA, new HelveticaFont());
		FONTS.put(FontName.HELVETICA_BOLD, new HelveticaBoldFont());
		FONTS.put(FontName.HELVETICA_OBLIQUE, new HelveticaObliqueFont());
		FONTS.put(FontName.HELVETICA_BOLD_OBLIQUE, new HelveticaBoldObliqueFont());
		FONTS.put(FontName.TIMES, new TimesFont());
		FONTS.put(FontName.TIMES_BOLD, new TimesBoldFont());
		FONTS.put(FontName.TIMES_ITALIC, new TimesItalicFont());
		FONTS.put(FontName.TIMES_BOLD_ITALIC, new TimesBoldItalicFont());
		FONTS.put(FontName.SYMBOL, new SymbolFont());
		FONTS.put(FontName.ZAPFDINGBATS, new ZapfDingbatsFont());
	}

	/**
	 * Finds the standard font variant matching the given name and the bold and
	 * italic flags, falling back to defaultFont when the name is unknown.
	 */
	public static final StandardFont findFont(String nomPolice,boolean gras,boolean italique,FontName defaultFont) {
		// An unknown name falls back to defaultFont; if that is null too, the method returns null.
		FontName nf = FontName.getFontByName(nomPolice);
		if(nf==null) {
			nf = defaultFont;
		}
		if(nf!=null) {
			// Arrow cases do not fall through, and each one rewrites nf to the variant of the same
			// family chosen by the flags. For example, TIMES_ITALIC with gras=true and
			// italique=false becomes TIMES_BOLD. SYMBOL and ZAPFDINGBATS have no case and come
			// back unchanged whatever the flags.
			switch(nf) {
				case COURIER -> {
					if(gras) {
						if(italique) {
							nf = FontName.COURIER_BOLD_OBLIQUE;
						} else {
							nf = FontName.COURIER_BOLD;
						}
					} else if(italique) {
						nf = FontName.COURIER_OBLIQUE;
					}
				}
				case COURIER_BOLD -> {
					if(gras) {
						if(italique) {
							nf = FontName.COURIER_BOLD_OBLIQUE;
						}
					} else if(italique) {
						nf = FontName.COURIER_OBLIQUE;
					} else {
						nf = FontName.COURIER;
					}
				}
				case COURIER_OBLIQUE -> {
					if(gras) {
						if(italique) {
							nf = FontName.COURIER_BOLD_OBLIQUE;
						} else {
							nf = FontName.COURIER_BOLD;
						}
					} else if(!italique) {
						nf = FontName.COURIER;
					}
				}
				case COURIER_BOLD_OBLIQUE -> {
					// With both flags set, nf stays COURIER_BOLD_OBLIQUE; with exactly one set, it
					// drops the other style.
					if((gras || italique)) {
						if(!gras) {
							nf = FontName.COURIER_OBLIQUE;
						} else if(!italique) {
							nf = FontName.COURIER_BOLD;
						}
					} else {
						nf = FontName.COURIER;
					}
				}
				case HELVETICA -> {
					if(gras) {
						if(italique) {
							nf = FontName.HELVETICA_BOLD_OBLIQUE;
						} else {
							nf = FontName.HELVETICA_BOLD;
						}
					} else if(italique) {
						nf = FontName.HELVETICA_OBLIQUE;
					}
				}
				case TIMES -> {
					if(gras) {
						if(italique) {
							nf = FontName.TIMES_BOLD_ITALIC;
						} else {
							nf = FontName.TIMES_BOLD;
						}
					} else if(italique) {
						nf = FontName.TIMES_ITALIC;
					}
				}
				case TIMES_BOLD -> {
					if(gras) {
						if(italique) {
							nf = FontName.TIMES_BOLD_ITALIC;
						}
					} else if(italique) {
						nf = FontName.TIMES_ITALIC;
					} else {
						nf = FontName.TIMES;
					}
				}
				case TIMES_ITALIC -> {
					if(gras) {
						if(italique) {
							nf = FontName.TIMES_BOLD_ITALIC;
						} else {
							nf = FontName.TIMES_BOLD;
						}
					} else if(!italique) {
						nf = FontName.TIMES;
					}
				}
				case TIMES_BOLD_ITALIC -> {
					if(gras || italique) {
						if(!gras) {
							nf = FontName.TIMES_ITALIC;
						} else if(!italique) {
							nf = FontName.TIMES_BOLD;
						}
					} else {
						nf = FontName.TIMES;
					}
				}
				case HELVETICA_BOLD -> {
					if(gras) {
						if(italique) {
							nf = FontName.HELVETICA_BOLD_OBLIQUE;
						}
					} else if(italique) {
						nf = FontName.HELVETICA_OBLIQUE;
					} else {
						nf = FontName.HELVETICA;
					}
				}
				case HELVETICA_OBLIQUE -> {
					if(gras) {
						if(italique) {
							nf = FontName.HELVETICA_BOLD_OBLIQUE;
						} else {
							nf = FontName.HELVETICA_BOLD;
						}
					} else if(!italique) {
						nf = FontName.HELVETICA;
					}
				}
				case HELVETICA_BOLD_OBLIQUE -> {
					// Both flags keep HELVETICA_BOLD_OBLIQUE, bold alone gives HELVETICA_BOLD,
					// italic alone HELVETICA_OBLIQUE, and neither gives HELVETICA.
					if(gras || italique) {
						if(gras) {
							if(!italique) {
								nf = FontName.HELVETICA_BOLD;
							}
						} else {
							nf = FontName.HELVETICA_OBLIQUE;
						}
					} else {
						nf = FontName.HELVETICA;
					}
				}
			}
			return getFont(nf);
		}
		return null;
	}

	/**
	 * Returns the cached font, loading its metrics on first use.
	 */
	public static final StandardFont getFont(FontName fontName) {
		// A name absent from the map, such as null, returns null without loading anything.
		StandardFont f = FONTS.get(fontName);
		if(f!=null) {
			// Metrics load lazily and only once per cached instance, because later calls see
			// hasMetrics true.
			if(!f.hasMetrics()) {
				f.load();
			}
		}
		return f;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getLastChar() {
		return lastChar;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getFirstChar() {
		return firstChar;
	}

	/**
	 * The key under which the static map stores this font, and the source of its name and encoding
	 * in each subclass.
	 */
	public abstract FontName getFontName();
}
