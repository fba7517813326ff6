package fr.pcsoft.wdjava.print.pdf;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Classe d'indexation des pages dans le PDF.
 * 
 */
public class PageIndex extends PrintElement {

	private static final String[] strings = { decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")) };
	private LinkedList<PdfPage> pages = null;

	/**
	 * Constructeur de la classe.
	 */
	public PageIndex() {
		super();
	}

	@Override
	public void release() {
		if (null != pages) {
			final Iterator<PdfPage> iter = pages.iterator();
			while (null != iter && iter.hasNext()) {
				iter.next().release();
			}
			pages.clear();
			pages = null;
		}
	}

	/**
	 * Retourne le nombre de pages de la feuille PDF.
	 * 
	 * @return le nombre de pages associees au contenu du PDF.
	 * @see #getLastPage()
	 */
	public final int getPageCount() {
		return (null != pages) ? pages.size() : 0;
	}

	/**
	 * Retourne la dernière page du PDF
	 * 
	 * @return la dernière page.
	 * @see #getPageCount()
	 */
	public final PdfPage getLastPage() {
		return (null != pages) ? pages.getLast() : null;
	}

	@Override
	protected void writeContent(PdfDocument pDocument) throws IOException {
		final PdfOutputStream oFlux = pDocument.getWriter();
		oFlux.writeDictStart();
		oFlux.writeLine(strings[0]);
		StringBuilder kids = new StringBuilder(strings[3]);
		if (null != pages && !pages.isEmpty()) {
			// Les pages suivent cet objet dans la numérotation
			int nIndex = index + 1;
			Iterator<PdfPage> iter = pages.iterator();
			while (iter.hasNext()) {
				kids.append(nIndex).append(strings[2]);
				nIndex++;
				iter.next();
			}
		}
		oFlux.writeLines(kids.toString(), "");
		oFlux.writeLines(strings[1], String.valueOf(getPageCount()));
		// Cloture du dictionnaire
		oFlux.writeDictEnd();
	}

	/**
	 * Ajout de la page passée en parametre dans cet index.
	 * 
	 * @param pPage
	 *            une page a rajouter dans le document PDF.
	 */
	final void addPage(final PdfPage pPage) {
		if (null == pages) {
			pages = new LinkedList<PdfPage>();
		}
		pages.add(pPage);
	}

	/**
	 * Retourne l'iterateur permettant de parcourir les pages de document PDF.
	 * @return l'iterateur des pages PDF.
	 */
	public final Iterator<PdfPage> pageIterator() {
		return (null != pages) ? pages.iterator() : null;
	}
	private static String decodeChars (char[] oChars) {
		final int nInt = (oChars.length);
		for (int i=0;nInt>i;i++) {
		    final char i_4_ = oChars[i];
		    final int i_3_ = i % 5;
		    oChars[i] = (char) (i_4_ ^ (i_3_ != 0 ? i_3_ != 1 ? i_3_ != 2 ? i_3_ != 3 ? 60 : 26 : 24 : 125 : 104));
		}
		return (new String(oChars)).intern();
	}
	private static char[] toCharArray(final String pStr) {
		final char[] oChars = pStr.toCharArray();
		if (oChars.length==1) {
		    oChars[0]^=0x3c;
		}
		return oChars;
	}
}
