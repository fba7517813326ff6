package fr.pcsoft.wdjava.print.pdf;

import java.io.IOException;
import java.io.InputStream;

public class ImageStream extends PrintElement {

	private static final String[] strings = { decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")),
			decodeChars(toCharArray("")), decodeChars(toCharArray("")) };
	/*
	 * Flux des données d'une image.
	 */
	private InputStream input;
	/*
	 * Taille, en octets, de l'image.
	 */
	private long length = 0;
	/*
	 * Hauteur de l'image.
	 */
	private int height = 0;
	/*
	 * Largeur de l'image.
	 */
	private int width  = 0;

	/**
	 * Constructeur principale de la classe.
	 * 
	 * @param pInput
	 *            le flux source des données d'une image.
	 * @param pWidth
	 *            la largeur de l'image.
	 * @param pHeight
	 *            la hauteur de l'image.
	 * @param pLength
	 *            la taille, en octets, de l'image.
	 */
	public ImageStream(final InputStream pInput, final int pWidth, final int pHeight, final long pLength) {
		super();
		width = pWidth;
		height = pHeight;
		length = pLength;
		input = pInput;
	}

	@Override
	protected void writeContent(PdfDocument pDocument) throws IOException {
		final PdfOutputStream stream = pDocument.getWriter();
		// Dictionnaire de l'image
		stream.writeDictStart();
		stream.writeLine(strings[6]);
		stream.writeLine(strings[5]);
		stream.writeLine(strings[1]);
		stream.writeLines(strings[0], String.valueOf(width));
		stream.writeLines(strings[7], String.valueOf(height));
		stream.writeLine(strings[4]);
		stream.writeLine(strings[2]);
		stream.writeLines(strings[3], String.valueOf(length));
		stream.writeDictEnd();
		// Contenu du flux
		stream.writeStreamStart();
		final byte[] bytes = new byte[0xFFC];
		int nRead = -1;
		try {
			while (0 <= (nRead = input.read(bytes))) {
				stream.write(bytes, 0, nRead);
			}
			stream.writeNewline();
			// Fin du flux de données
			stream.endStream();
			input = null;
		} catch (IOException err) {
			throw err;
		}
	}

	@Override
	public void release() {
		input = null;
	}
	private static String decodeChars (char[] oChars) {
		final int nInt = (oChars.length);
		for (int i=0;nInt>i;i++) {
		    final char i_4_ = oChars[i];
		    final int i_3_ = i % 5;
		    oChars[i] = (char) (i_4_ ^ (i_3_ != 0 ? i_3_ != 1 ? i_3_ != 2 ? i_3_ != 3 ? 14 : 51 : 45 : 38 : 55));
		}
		return (new String(oChars)).intern();
	}
	private static char[] toCharArray(final String pStr) {
		final char[] oChars = pStr.toCharArray();
		if (oChars.length==1) {
		    oChars[0]^=0xe;
		}
		return oChars;
	}
}
