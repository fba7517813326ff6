/*
 * A PDF-level print error. Both constructors pass straight to PrintException, so getDetail returns
 * the given detail, or null.
 */
package fr.pcsoft.wdjava.print.pdf;

import fr.pcsoft.wdjava.print.PrintException;

public class PdfException extends PrintException {

	public PdfException(final String pMessage, final String pDetail) {
		super(pMessage, pDetail);
	}

	public PdfException(final String pMessage) {
		super(pMessage);
	}
}
