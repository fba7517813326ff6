package fr.pcsoft.wdjava.ui.style;

/**
 * Attributs d'un style.
 */
enum StyleProperty
{
	margin, padding, height, border, indent, baseline_shift, href, offset
}
