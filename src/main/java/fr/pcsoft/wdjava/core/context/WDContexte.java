package fr.pcsoft.wdjava.core.context;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Contexte d'exécution d'une procédure.
 */
public class WDContexte
{
	private static WDObjet ms_moiMeme;

	private final String m_nom;
	private int m_modeErreurNonFatale = -1;

	WDContexte(String nom)
	{
		m_nom = nom;
	}

	public String getNom()
	{
		return m_nom;
	}

	/**
	 * Les erreurs non fatales de la procédure sont traitées automatiquement (ErreurDetectee
	 * est positionné au lieu d'une exception).
	 */
	public void activerGestionAutoErreurNonFatale(int mode, Object traitement)
	{
		m_modeErreurNonFatale = mode;
	}

	/**
	 * Fenêtre qui exécute le code : la fenêtre au premier plan.
	 */
	public static WDFenetre getMaFenetre()
	{
		return WDFenetre.getFenetreActive();
	}

	/**
	 * Objet dont le code s'exécute (la fenêtre pendant sa déclaration des globales).
	 */
	public static WDObjet getMoiMeme()
	{
		return ms_moiMeme;
	}

	public static void setMoiMeme(WDObjet objet)
	{
		ms_moiMeme = objet;
	}
}
