package fr.pcsoft.wdjava.ui.text;

import java.util.regex.Pattern;

/**
 * Reconnaît un texte balisé (HTML).
 */
public final class MarkupDetector
{
	private static final Pattern BALISE = Pattern.compile("<\\s*/?\\s*[a-zA-Z][^<>]*>|&(#\\d+|#x[0-9a-fA-F]+|[a-zA-Z]+);");

	private MarkupDetector()
	{
	}

	/**
	 * Vrai si le texte contient une balise ou une entité HTML.
	 */
	public static boolean containsMarkup(String texte)
	{
		return texte != null && BALISE.matcher(texte).find();
	}
}
