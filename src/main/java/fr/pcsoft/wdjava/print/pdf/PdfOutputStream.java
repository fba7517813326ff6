package fr.pcsoft.wdjava.print.pdf;

import fr.pcsoft.wdjava.core.WDStringUtils;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Classe representant une flux d'écriture dédiée au format PDF
 * 
 * @see DeflaterOutputStream
 */
class PdfOutputStream extends BufferedOutputStream {

	private static final byte NEWLINE = 10;
	private static final byte DICT_END = 62;
	private static final byte DICT_START = 60;

	private static final String charset = decodeString(toXorChars(""));

	/**
	 * Nombre d'octets écrit.
	 */
	private int bytesWritten = 0;

	@Override
	public synchronized void write(int b) throws IOException {
		super.write(b);
		bytesWritten++;
	}

	@Override
	public synchronized void write(byte b[], int off, int len) throws IOException {
		super.write(b, off, len);
		bytesWritten += len;
	}

	public final void writeLines(final String... pLines) throws IOException {
		for (String line : pLines) {
			write(WDStringUtils.getBytes(line, charset));
		}
		write(NEWLINE);
	}

	/**
	 * Constructeur de la classe.
	 * 
	 * @param out
	 *            le flux de destination.
	 */
	public PdfOutputStream(final OutputStream out) {
		super(out);
	}

	/**
	 * Compression d'une chaine via le format de compression
	 * ZLIB ({@link DeflaterOutputStream}).
	 * 
	 * @param pStr
	 *            la chaine de données a compresser.
	 * @return le tableau de bytes contenu compressé.
	 * @throws IOException
	 */
	public final byte[] compressToBytes(final String pStr) throws IOException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DeflaterOutputStream stream = null;
		try {
			stream = new DeflaterOutputStream(bytes);
			stream.write(WDStringUtils.getBytes(pStr, charset));
			stream.finish();
		} finally {
			try {
				if (null != stream) {
					stream.close();
				}
			} catch (IOException err) {
				throw err;
			}
		}
		return bytes.toByteArray();
	}

	/**
	 * Indication de fin de flux de données.
	 * 
	 * @throws IOException
	 */
	public final void endStream() throws IOException {
		this.write(new byte[0]);
		this.write(NEWLINE);
	}

	/**
	 * Retourne le nombre d'octets écrit dans le flux.
	 * 
	 * @return le nombre d'octets écrit dans le flux.
	 */
	public final int getBytesWritten() {
		return bytesWritten;
	}

	public final void reset() {
	}

	/**
	 * Ecriture de la chaine compressée dans le flux.
	 * 
	 * @param pStr
	 *            la chaine de données source.
	 * @throws IOException
	 */
	public final void writeCompressed(final String pStr) throws IOException {
		final Deflater deflater = new Deflater();
		DeflaterOutputStream stream = null;
		try {
			stream = new DeflaterOutputStream(this, deflater);
			stream.write(WDStringUtils.getBytes(pStr, charset));
			stream.finish();
		} finally {
			// le compresseur est libéré sans fermer ce flux
			deflater.end();
		}
	}

	/**
	 * Ecriture de la fin du tag de déclaration d'un dictionnaire.
	 * 
	 * @throws IOException
	 * @see #writeDictStart()
	 */
	public final void writeDictEnd() throws IOException {
		write(DICT_END);
		write(DICT_END);
		write(NEWLINE);
	}

	/**
	 * Ecriture de la déclaration d'un dictionnaire de données que l'on pourra
	 * clore via l'invocation de {@link #writeDictEnd()}.
	 * 
	 * @throws IOException
	 * @see #writeDictEnd()
	 */
	public final void writeDictStart() throws IOException {
		write(DICT_START);
		write(DICT_START);
		write(NEWLINE);
	}

	/**
	 * Ecriture du marqueur de début de flux.
	 * 
	 * @throws IOException
	 */
	public final void writeStreamStart() throws IOException {
		write(new byte[] {});
		write(NEWLINE);
	}

	/**
	 * Ecriture du symbole de nouvelle ligne (\n).
	 * 
	 * @throws IOException
	 */
	public final void writeNewline() throws IOException {
		write(NEWLINE);
	}

	/**
	 * Ecriture d'un texte dans le PDF.
	 * 
	 * @param pText
	 *            le texte à écrire.
	 * @throws IOException
	 */
	public final void writeText(final String pText) throws IOException {
		write(WDStringUtils.getBytes(pText, charset));
	}
	private static String decodeString (char[] oChars) {
		final int nInt = (oChars.length);
		for (int i=0;nInt>i;i++) {
		    final char i_4_ = oChars[i];
		    final int i_3_ = i % 5;
		    oChars[i] = (char) (i_4_ ^ (i_3_ != 0 ? i_3_ != 1 ? i_3_ != 2 ? i_3_ != 3 ? 53 : 81 : 39 : 24 : 113));
		}
		return (new String(oChars)).intern();
	}
	private static char[] toXorChars(final String pStr) {
		final char[] oChars = pStr.toCharArray();
		if (oChars.length==1) {
		    oChars[0]^=0x35;
		}
		return oChars;
	}

	public final void writeLine(String pValue) throws IOException {
		write(WDStringUtils.getBytes(pValue, charset));
		write(NEWLINE);
	}

}
