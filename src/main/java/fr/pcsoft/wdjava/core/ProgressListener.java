package fr.pcsoft.wdjava.core;

/**
 * Suivi de l'avancement d'une lecture ou d'une copie.
 */
public interface ProgressListener
{
	/**
	 * @param fait quantité traitée.
	 * @param total quantité totale.
	 */
	void onProgress(long fait, long total);
}
