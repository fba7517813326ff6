package fr.pcsoft.wdjava.print.pdf;

/**
 * Encodage des caractères d'une fonte, écrit comme valeur de sa ressource.
 */
public class Encoding {

	/** Encodage des fontes texte : codes 32 à 255 de Windows (cp1252). */
	static final Encoding WIN_ANSI = new Encoding("WinAnsiEncoding");

	/** Codes propres à la fonte (Symbol, ZapfDingbats). */
	static final Encoding FONT_SPECIFIC = new Encoding("FontSpecific");

	private final String value;

	public Encoding(final String pValue) {
		value = pValue;
	}

	public final String getValue() {
		return value;
	}
}
