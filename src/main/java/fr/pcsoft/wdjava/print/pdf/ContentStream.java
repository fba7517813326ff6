package fr.pcsoft.wdjava.print.pdf;

import fr.pcsoft.wdjava.core.application.AppConfig;
import fr.pcsoft.wdjava.core.application.ConfigCategory;
import java.io.IOException;

/**
 * Classe representant le contenu d'une page de la feuille PDF.
 *
 */
public class ContentStream extends PrintElement {

	private static final String[] strings = { decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")) };
	/**
	 * Tampon de contenu.
	 */
	private StringBuilder buffer = new StringBuilder();
	/**
	 * Option de debug : écriture du contenu sans compression.
	 */
	private boolean uncompressed = AppConfig.getBoolean(ConfigCategory.DEBUG, strings[2], false);

	/**
	 * Contructeur standard de la classe.
	 */
	public ContentStream() {
		super();
	}

	/**
	 * Ajout un enregistrement {modifier l'etat du pinceau ou tracer un élément}
	 * dans ce contenu.
	 * 
	 * @param pItem
	 *            l'élément source.
	 */
	public final ContentStream appendChar(final char pItem) {
		buffer.append(pItem);
		return this;
	}

	/**
	 * Ajout un enregistrement {modifier l'etat du pinceau ou tracer un élément}
	 * dans ce contenu.
	 * 
	 * @param pItem
	 *            l'élément source.
	 * @return Renvoie la référence de l'objet.
	 * @see fr.pcsoft.wdjava.math.NumberUtils#round(double, int)
	 */
	public final ContentStream appendDouble(final double pItem) {
		buffer.append(fr.pcsoft.wdjava.math.NumberUtils.round(pItem, 2));
		return this;
	}

	/**
	 * Ajout un enregistrement {modifier l'etat du pinceau ou tracer un élément}
	 * dans ce contenu.
	 * 
	 * @param pItem
	 *            l'élément source.
	 * @see fr.pcsoft.wdjava.math.NumberUtils#round(float, int)
	 */
	public final ContentStream appendFloat(final float pItem) {
		buffer.append(fr.pcsoft.wdjava.math.NumberUtils.round(pItem, 2));
		return this;
	}

	/**
	 * Ajout un enregistrement {modifier l'etat du pinceau ou tracer un élément}
	 * dans ce contenu.
	 * 
	 * @param pItem
	 *            l'élément source.
	 */
	public final ContentStream appendInt(final int pItem) {
		buffer.append(pItem);
		return this;
	}

	/**
	 * Ajout un enregistrement {modifier l'etat du pinceau ou tracer un élément}
	 * dans ce contenu.
	 * 
	 * @param pStr
	 *            l'élément source.
	 */
	public final ContentStream appendString(final String pStr) {
		buffer.append(pStr);
		return this;
	}

	@Override
	public void release() {
		buffer = null;
	}

	@Override
	protected void writeContent(PdfDocument pDocument) throws IOException {
		final PdfOutputStream oFlux = pDocument.getWriter();
		oFlux.writeDictStart();
		byte[] bytes = null;

		final String data = buffer.toString();

		try {
			if (uncompressed) {
				// Ecriture sans compression
				oFlux.writeLines(strings[1], String.valueOf(data.length()));
				oFlux.writeDictEnd();
				// Indication du debut du flux
				oFlux.writeStreamStart();
				// Ecriture des données
				oFlux.writeLine(data);
				// Fin du flux de données
				oFlux.endStream();
			} else {
				// Flux compressé
				oFlux.writeLine(strings[0]);
				// Longueur du flux : taille des données compressées.
				bytes = oFlux.compressToBytes(data);
				oFlux.writeLines(strings[1], String.valueOf(bytes.length));
				oFlux.writeDictEnd();
				// Indication du debut du flux
				oFlux.writeStreamStart();
				// Ecriture des données
				oFlux.write(bytes);
				oFlux.writeNewline();
				// Fin du flux de données
				oFlux.endStream();
			}
			buffer = null;
		} catch (IOException err) {
			throw err;
		}
	}
	private static String decodeChars (char[] oChars) {
		final int nInt = (oChars.length);
		for (int i=0;nInt>i;i++) {
		    final char i_4_ = oChars[i];
		    final int i_3_ = i % 5;
		    oChars[i] = (char) (i_4_ ^ (i_3_ != 0 ? i_3_ != 1 ? i_3_ != 2 ? i_3_ != 3 ? 5 : 59 : 90 : 49 : 5));
		}
		return (new String(oChars)).intern();
	}
	private static char[] toCharArray(final String pStr) {
		final char[] oChars = pStr.toCharArray();
		if (oChars.length==1) {
		    oChars[0]^=0x5;
		}
		return oChars;
	}
}
