package fr.pcsoft.wdjava.ui.style;

import android.graphics.Paint;

/**
 * Contexte de mise en page d'un texte : le pinceau courant et ses réglages.
 */
class TextLayoutContext
{
	final RenderState renderState = new RenderState();

	static final class RenderState
	{
		final Settings settings = new Settings();
		final Paint paint = new Paint();
	}

	static final class Settings
	{
		/** Les limites des glyphes sont cumulées. */
		boolean measureBounds;
	}
}
