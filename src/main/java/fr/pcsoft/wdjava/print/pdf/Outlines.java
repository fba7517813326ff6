package fr.pcsoft.wdjava.print.pdf;

/**
 * Signets du document : suivent la page courante, où se place le prochain signet.
 */
public class Outlines {

	private Canvas2 page;

	Outlines(final Canvas2 pPage) {
		page = pPage;
	}

	final void setPage(final Canvas2 pPage) {
		page = pPage;
	}

	final void release() {
		page = null;
	}
}
