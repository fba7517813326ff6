package fr.pcsoft.wdjava.print;

/**
 * Conversion des dimensions d'impression.
 */
public final class UnitConverter {

	private UnitConverter() {
	}

	/**
	 * Centimètres vers points PDF (1/72 de pouce).
	 */
	public static double toPoints(final double pCm) {
		return pCm * 72.0 / 2.54;
	}
}
