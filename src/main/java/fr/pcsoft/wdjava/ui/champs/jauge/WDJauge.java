/*
 * Holds the range and the value of a gauge as doubles and returns them as ints, truncated toward
 * zero. Each setter stores its number and then invalidates the progress view, if one exists, so
 * the view redraws.
 */
package fr.pcsoft.wdjava.ui.champs.jauge;

import android.view.View;

import fr.pcsoft.wdjava.ui.champs.WDChamp;

/**
 * Champ jauge : une valeur entre un minimum et un maximum, affichée par sa vue de progression.
 */
public abstract class WDJauge extends WDChamp implements ProgressGauge
{
	/** Vue qui affiche la progression. */
	View progressView;
	/**
	 * Default range 0 to 100, with value 0.
	 */
	double minValue = 0D;
	double maxValue = 100D;
	double currentValue = 0D;

	@Override
	public int getProgressValue()
	{
		return (int) currentValue;
	}

	@Override
	public int getMinProgress()
	{
		return (int) minValue;
	}

	@Override
	public int getMaxProgress()
	{
		return (int) maxValue;
	}

	@Override
	public void setProgressValue(int pValue, int pMinProgress, int pMaxProgress)
	{
		// The bounds are stored without a redraw; the single invalidate comes from
		// setProgressValue(pValue), once all three numbers are in place.
		minValue = pMinProgress;
		maxValue = pMaxProgress;
		setProgressValue(pValue);
	}

	@Override
	public void setProgressValue(int pValue)
	{
		currentValue = pValue;
		redessiner();
	}

	@Override
	public void setMaxProgress(int pMaxProgress)
	{
		maxValue = pMaxProgress;
		redessiner();
	}

	@Override
	public void setMinProgress(int pMinProgress)
	{
		minValue = pMinProgress;
		redessiner();
	}

	private void redessiner()
	{
		// Until a subclass's creerVue sets progressView, new values are only stored.
		if (progressView != null)
		{
			progressView.invalidate();
		}
	}
}
