package fr.pcsoft.wdjava.print.pdf;

import java.io.IOException;

/**
 * Element d'une liste de ressources
 *
 */
public class Property extends PrintElement {

	private static final String[] strings = { decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")) };
	/**
	 * Identifiant du contenu
	 */
	private String key;
	/**
	 * Valeur de cet entrée.
	 */
	private Encoding value;

	/**
	 * Constructeur principale de la classe.
	 * 
	 * @param pKey
	 *            l'identifiant du contenu.
	 * @param pValue
	 *            la valeur de cet entrée.
	 */
	public Property(final String pKey, final Encoding pValue) {
		super();
		key = pKey;
		value = pValue;
	}

	/**
	 * Retourne l'identifiant du contenu
	 * @return l'identifiant.
	 */
	public final String getKey() {
		return key;
	}

	@Override
	public void release() {
		key = null;
		value = null;
	}

	/**
	 * Retourne la valeur de cette ressource.
	 * @return la valeur de cette ressource.
	 */
	public final Encoding getValue() {
		return value;
	}

	@Override
	protected void writeContent(PdfDocument pDocument) throws IOException {
		final PdfOutputStream stream = pDocument.getWriter();
		stream.writeDictStart();

		stream.writeLine(strings[1]);
		stream.writeLine(strings[2]);
		stream.writeLines(strings[3], getKey());
		stream.writeLines(strings[0], getValue().getValue());

		stream.writeDictEnd();
	}
	private static String decodeChars (char[] oChars) {
		final int nInt = (oChars.length);
		for (int i=0;nInt>i;i++) {
		    final char i_4_ = oChars[i];
		    final int i_3_ = i % 5;
		    oChars[i] = (char) (i_4_ ^ (i_3_ != 0 ? i_3_ != 1 ? i_3_ != 2 ? i_3_ != 3 ? 40 : 22 : 29 : 98 : 61));
		}
		return (new String(oChars)).intern();
	}
	private static char[] toCharArray(final String pStr) {
		final char[] oChars = pStr.toCharArray();
		if (oChars.length==1) {
		    oChars[0]^=0x28;
		}
		return oChars;
	}
}
