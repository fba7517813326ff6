/*
 * Writes a single dictionary. It holds one fixed line from the string table, then a line with the
 * index of the document's pages element placed between two other table entries. release has
 * nothing to free.
 */
package fr.pcsoft.wdjava.print.pdf;

import java.io.IOException;

class Catalog extends PrintElement {

	/**
	 * The table entries are built once, when the class loads, by passing each literal through
	 * toCharArray and then decodeChars.
	 */
	private static final String[] strings = { decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")) };
	/*
	 * Contexte de rendu
	 */
	final PdfDocument context;

	/**
	 * Constructeur de la classe.
	 * 
	 * @param pContext
	 *            le contexte de rendu.
	 */
	Catalog(final PdfDocument pContext) {
		super();
		context = pContext;
	}

	@Override
	protected void writeContent(final PdfDocument pDocument) throws IOException {
		final PdfOutputStream stream = pDocument.getWriter();
		stream.writeDictStart();
		stream.writeLine(strings[1]);
		stream.writeLines(strings[0], String.valueOf(pDocument.getPages().getIndex()), strings[2]);
		stream.writeDictEnd();
	}

	@Override
	public void release() {
	}

	/**
	 * Each character is XORed with one of five values, chosen by its position modulo 5, and the
	 * resulting string is interned.
	 */
	private static String decodeChars (char[] oChars) {
		final int nInt = (oChars.length);
		for (int i=0;nInt>i;i++) {
		    final char i_4_ = oChars[i];
		    final int i_3_ = i % 5;
		    oChars[i] = (char) (i_4_ ^ (i_3_ != 0 ? i_3_ != 1 ? i_3_ != 2 ? i_3_ != 3 ? 80 : 58 : 117 : 92 : 66));
		}
		return (new String(oChars)).intern();
	}
	/**
	 * Only a one-character input gets an extra XOR before decoding.
	 */
	private static char[] toCharArray(final String pStr) {
		final char[] oChars = pStr.toCharArray();
		if (oChars.length==1) {
		    oChars[0]^=0x50;
		}
		return oChars;
	}
}
