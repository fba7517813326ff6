package fr.pcsoft.wdjava.ui.color;

/**
 * Couleur Android (0xAARRGGBB).
 */
public class ArgbColor
{
	/**
	 * La couleur par défaut du runtime (toute couleur négative) : transparente.
	 */
	private static final ArgbColor DEFAUT = new ArgbColor(0);

	private final int m_valeur;

	public ArgbColor(int valeur)
	{
		m_valeur = valeur;
	}

	/**
	 * Couleur prédéfinie d'une couleur du runtime (0x00BBGGRR), null si elle n'en est pas une.
	 */
	public static ArgbColor getPredefined(int couleur)
	{
		return couleur < 0 ? DEFAUT : null;
	}

	public int getValue()
	{
		return m_valeur;
	}

	public int getColor()
	{
		return getValue();
	}
}
