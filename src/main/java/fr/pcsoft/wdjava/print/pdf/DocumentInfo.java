/*
 * Writes a single dictionary of two lines. One carries "25" and the product version between
 * string-table labels; the other carries the current date, formatted with a pattern from the
 * table. The date is taken at write time, so two writes can differ.
 */
package fr.pcsoft.wdjava.print.pdf;

import fr.pcsoft.wdjava.core.info.ProductInfo;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Classe représentant l'entête PDF.
 */
class DocumentInfo extends PrintElement {

	private static final String[] strings = { decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")) };
	/*
	 * Contexte de l'entête
	 */
	final PdfDocument context;

	/**
	 * Constructeur principale de la classe.
	 * @param pDocument le contexte qui contient cette entête.
	 */
	DocumentInfo(final PdfDocument pDocument) {
		super();
		context = pDocument;
	}

	/**
	 * Ecriture du contenu de cette entête
	 */
	@Override
	protected void writeContent(PdfDocument pDocument) throws IOException {
		final PdfOutputStream stream = pDocument.getWriter();
		stream.writeDictStart();
		// String.valueOf(250).substring(0, 2) always yields "25".
		stream
				.writeLines(strings[3], String.valueOf(250).substring(0, 2), strings[2],
						ProductInfo.getVersion(), strings[1]);
		// SimpleDateFormat uses the default locale and time zone, and a new formatter is built on
		// every write.
		stream.writeLines(strings[4], (new SimpleDateFormat(strings[0])).format(new Date()), "");
		stream.writeDictEnd();
	}

	@Override
	public void release() {
	}
	/**
	 * Same scheme as Catalog and PdfPage: an XOR chosen by position modulo 5, using this class's
	 * own five values, followed by interning.
	 */
	private static String decodeChars (char[] oChars) {
		final int nInt = (oChars.length);
		for (int i=0;nInt>i;i++) {
		    final char i_4_ = oChars[i];
		    final int i_3_ = i % 5;
		    oChars[i] = (char) (i_4_ ^ (i_3_ != 0 ? i_3_ != 1 ? i_3_ != 2 ? i_3_ != 3 ? 83 : 124 : 13 : 37 : 4));
		}
		return (new String(oChars)).intern();
	}
	private static char[] toCharArray(final String pStr) {
		final char[] oChars = pStr.toCharArray();
		if (oChars.length==1) {
		    oChars[0]^=0x53;
		}
		return oChars;
	}
}
