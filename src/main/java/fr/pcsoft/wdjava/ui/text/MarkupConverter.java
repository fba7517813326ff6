package fr.pcsoft.wdjava.ui.text;

import android.text.Html;

/**
 * Convertit un texte balisé (HTML) en texte mis en forme.
 */
public final class MarkupConverter
{
	private MarkupConverter()
	{
	}

	public static CharSequence toCharSequence(String texte)
	{
		return Html.fromHtml(texte, Html.FROM_HTML_MODE_LEGACY);
	}
}
