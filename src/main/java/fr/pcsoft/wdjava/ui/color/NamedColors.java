package fr.pcsoft.wdjava.ui.color;

/**
 * Nuances plus foncées et plus claires des couleurs nommées. Les noms des couleurs sont des chaînes
 * cachées (vides) de ColorUtil : aucune couleur nommée n'a de nuance, ColorUtil calcule la sienne.
 */
final class NamedColors
{
	private NamedColors()
	{
	}

	static ArgbColor getDarker(int couleur)
	{
		return null;
	}

	static ArgbColor getLighter(int couleur)
	{
		return null;
	}
}
