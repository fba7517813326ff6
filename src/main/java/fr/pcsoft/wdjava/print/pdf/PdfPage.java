/*
 * Represents one page of a PDF document. It borrows its size and margins from its PdfDocument and
 * owns a ContentStream for its drawing. It writes a dictionary that names the document's pages
 * element, its resources and its own content stream by their indexes. release drops the document
 * and frees the content stream, so no getter or write may follow it.
 */
package fr.pcsoft.wdjava.print.pdf;

import fr.pcsoft.wdjava.ui.dessin.peintre.DrawingSurface;
import java.io.IOException;

/**
 * Classe representant une page d'un PDF.
 * 
 */
public class PdfPage extends PrintElement implements DrawingSurface {

	/**
	 * Labels written into the page dictionary, built once when the class loads by passing each
	 * literal through toCharArray and then decodeChars.
	 */
	private static final String[] strings = { decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")) };
	/*
	 * Contexte de la page et contenu de la page.
	 */
	private PdfDocument document    = null;
	private ContentStream                       content = null;

	PdfPage(final PdfDocument pDocument) {
		super();
		document = pDocument;
		// Each page creates and owns its own content stream; release frees it.
		content = new ContentStream();
	}

	/**
	 * The size and margin getters ask the document on every call, so they reflect its current
	 * values.
	 */
	public final double getMarginBottom() {
		return document.getMarginBottom();
	}

	public final double getWidth() {
		return document.getWidth();
	}

	public final double getHeight() {
		return document.getHeight();
	}

	final PdfDocument getDocument() {
		return document;
	}

	public final double getMarginLeft() {
		return document.getMarginLeft();
	}

	public final double getMarginTop() {
		return document.getMarginTop();
	}

	public final double getMarginRight() {
		return document.getMarginRight();
	}

	@Override
	public void release() {
		document = null;
		if (null != content) {
			content.release();
			content = null;
		}
	}

	final ContentStream getContent() {
		return content;
	}

	@Override
	protected void writeContent(final PdfDocument pDocument) throws IOException {
		// Dimensions de la page arrondies a 2 decimales
		final double right = fr.pcsoft.wdjava.math.NumberUtils.round(getWidth(), 2);
		final double top   = fr.pcsoft.wdjava.math.NumberUtils.round(getHeight(), 2);
		// Ecriture du contenu PDF
		final PdfOutputStream stream = pDocument.getWriter();
		stream.writeDictStart();
		stream.writeLine(strings[9]);

		final int nResourceId = pDocument.getResources().getIndex();
		final int nPagesId = pDocument.getPages().getIndex();
		// Before being written, each index is passed to DebugLogger.check together with 0 and a
		// message from the table.
		fr.pcsoft.wdjava.core.debug.DebugLogger.check(nResourceId, 0L, strings[3]);
		fr.pcsoft.wdjava.core.debug.DebugLogger.check(nPagesId, 0L, strings[2]);
		stream.writeLines(strings[1], String.valueOf(pDocument.getPages().getIndex()), strings[4]);
		stream.writeLines(strings[6], String.valueOf(right), " ", String.valueOf(top), "");
		stream.writeLines(strings[7], String.valueOf(right), " ", String.valueOf(top), "");
		stream.writeLines(strings[8], String.valueOf(pDocument.getResources().getIndex()), strings[4]);
		fr.pcsoft.wdjava.core.debug.DebugLogger.check(content.getIndex(), 0L, strings[0]);
		stream.writeLines(strings[5], String.valueOf(content.getIndex()), strings[4]);
		stream.writeDictEnd();
	}
	private static String decodeChars (char[] oChars) {
		final int nInt = (oChars.length);
		for (int i=0;nInt>i;i++) {
		    final char i_4_ = oChars[i];
		    final int i_3_ = i % 5;
		    // Same XOR scheme as the other PDF elements, chosen by position modulo 5, using this
		    // class's own five values.
		    oChars[i] = (char) (i_4_ ^ (i_3_ != 0 ? i_3_ != 1 ? i_3_ != 2 ? i_3_ != 3 ? 24 : 92 : 109 : 20 : 15));
		}
		return (new String(oChars)).intern();
	}
	private static char[] toCharArray(final String pStr) {
		final char[] oChars = pStr.toCharArray();
		if (oChars.length==1) {
		    oChars[0]^=0x18;
		}
		return oChars;
	}
}
