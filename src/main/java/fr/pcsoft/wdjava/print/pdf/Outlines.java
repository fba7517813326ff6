package fr.pcsoft.wdjava.print.pdf;

/**
 * Signets du document : suivent la page courante, où se place le prochain signet.
 */
public class Outlines {

	private PdfPage page;

	Outlines(final PdfPage pPage) {
		page = pPage;
	}

	final void setPage(final PdfPage pPage) {
		page = pPage;
	}

	final void release() {
		page = null;
	}
}
