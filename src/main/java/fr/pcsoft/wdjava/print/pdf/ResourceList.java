package fr.pcsoft.wdjava.print.pdf;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Classe representant les ressources accessibles par une page du livret PDF.
 * 
 */
public class ResourceList extends PrintElement {

	private static final String[] strings = { decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")) };
	/*
	 * Propriétés de la page
	 */
	private LinkedList<PrintElement> items = null;

	/**
	 * Contructeur standard de la classe.
	 */
	public ResourceList() {
		super();
	}

	/**
	 * Ajout d'un flux de donnée dans les ressources.
	 * 
	 * @param pImage
	 *            le flux de données.
	 * @return <code>true</code> si l'élément a été ajouté.
	 */
	final boolean addStream(final ImageStream pImage) {
		return addItem(pImage);
	}

	/**
	 * Recherche d'une entrée.
	 * 
	 * @param pKey
	 *            la clé d'identifiant de l'entrée.
	 * @return l'élément associé à l'identifiant. <code>null</code> dans les
	 *         autres cas.
	 */
	final Property findEntry(final String pKey) {
		if (null == items) {
			return null;
		}
		Iterator<PrintElement> iter = items.iterator();
		Property res = null;
		PrintElement item = null;
		while (null == res && null != iter && iter.hasNext()) {
			item = iter.next();
			if (item instanceof Property) {
				if (((Property) item).getKey().equalsIgnoreCase(pKey)) {
					res = (Property) item;
				}
			}
		}
		return res;
	}

	@Override
	public void release() {
		if (null != items) {
			final Iterator<PrintElement> iter = items.iterator();
			while (null != iter && iter.hasNext()) {
				iter.next().release();
			}
			items.clear();
			items = null;
		}
	}

	@Override
	protected void writeContent(PdfDocument pDocument) throws IOException {
		final PdfOutputStream stream = pDocument.getWriter();
		stream.writeDictStart();
		/*
		 * Si présence de resources de type fonte ou image alors les listers
		 * ici.
		 */
		if (null != items) {
			// Liste des propriétés à écrire
			StringBuilder listProperty = null;
			// Liste des images
			StringBuilder listImage = null;
			PrintElement item = null;
			Iterator<PrintElement> iter = items.iterator();
			while (null != iter && iter.hasNext()) {
				int id = 0;
				item = iter.next();
				id = item.getIndex();
				if (item instanceof Property) {
					if (null == listProperty) {
						listProperty = new StringBuilder();
					}
					fr.pcsoft.wdjava.core.debug.DebugLogger.check(id, 0L, strings[1]);
					listProperty.append(strings[3]).append(id).append(' ').append(id).append(strings[6]);
				}
				if (item instanceof ImageStream) {
					if (null == listImage) {
						listImage = new StringBuilder();
					}
					fr.pcsoft.wdjava.core.debug.DebugLogger.check(id, 0L, strings[5]);
					listImage.append(strings[7]).append(id).append(' ').append(id).append(strings[6]);
				}
			}

			if (null != listProperty) {
				stream.writeLine(strings[4]);
				stream.writeDictStart();
				stream.writeText(listProperty.toString());
				stream.writeDictEnd();
			}
			if (null != listImage) {
				stream.writeLine(strings[0]);
				stream.writeDictStart();
				stream.writeText(listImage.toString());
				stream.writeDictEnd();
			}
			stream.writeLine(strings[2]);
		}
		stream.writeDictEnd();
	}

	/**
	 * Ajout d'une entrée dans les ressources.
	 * 
	 * @param pEntry
	 *            la définition d'entrée.
	 * @return <code>true</code> si l'entrée a été ajoutée.
	 */
	boolean addEntry(final Property pEntry) {
		return addItem(pEntry);
	}

	private final boolean addItem(final PrintElement pItem) {
		if (null == items) {
			items = new LinkedList<PrintElement>();
		}
		return items.add(pItem);
	}
	private static String decodeChars (char[] oChars) {
		final int nInt = (oChars.length);
		for (int i=0;nInt>i;i++) {
		    final char i_4_ = oChars[i];
		    final int i_3_ = i % 5;
		    oChars[i] = (char) (i_4_ ^ (i_3_ != 0 ? i_3_ != 1 ? i_3_ != 2 ? i_3_ != 3 ? 45 : 1 : 34 : 41 : 57));
		}
		return (new String(oChars)).intern();
	}
	private static char[] toCharArray(final String pStr) {
		final char[] oChars = pStr.toCharArray();
		if (oChars.length==1) {
		    oChars[0]^=0x2d;
		}
		return oChars;
	}
}
