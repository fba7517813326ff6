package fr.pcsoft.wdjava.ui.utils;

/**
 * Épaisseurs de trait usuelles, en pixels, et conversion des tailles (celle de DisplayUtils).
 */
public final class ScreenUtils
{
	public static int lineWidthSmall = convert(1F, 2);
	public static int lineWidthMedium = convert(2F, 2);
	public static int lineWidthLarge = convert(3F, 2);

	private ScreenUtils()
	{
	}

	/**
	 * Même rôle que DisplayUtils.dpToPixels.
	 */
	public static int convert(float valeur, int unite)
	{
		return DisplayUtils.dpToPixels(valeur, unite);
	}
}
