package fr.pcsoft.wdjava.print.pdf;

/**
 * Fichier (fonte) ajouté aux ressources du document : son nom et sa source.
 */
public class FileEntry {

	/**
	 * Source du fichier : les données écrites dans la ressource.
	 */
	public static final class Source {
		private final Encoding data;

		Source(final Encoding pData) {
			data = pData;
		}

		public Encoding getData() {
			return data;
		}
	}

	private final String name;
	private final Source source;

	public FileEntry(final String pName, final Encoding pData) {
		name = pName;
		source = new Source(pData);
	}

	public final String getName() {
		return name;
	}

	public final Source getSource() {
		return source;
	}
}
