package fr.pcsoft.wdjava.core.context;

import java.util.ArrayDeque;
import java.util.Deque;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.ui.UIComponent;
import fr.pcsoft.wdjava.ui.champs.fenetre.FenetreBase;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Contexte d'exécution d'une procédure.
 */
public class WDContexte
{
	private static WDObjet ms_moiMeme;

	private final String m_nom;
	private final Deque<Object[]> m_traitements = new ArrayDeque<Object[]>();

	WDContexte(String nom)
	{
		m_nom = nom;
	}

	public String getNom()
	{
		return m_nom;
	}

	/**
	 * Les erreurs non fatales de la procédure sont traitées automatiquement : les appels de web
	 * service et HTTP de ce runtime positionnent toujours ErreurDetectee au lieu de lever une
	 * exception, il n'y a donc rien à changer.
	 */
	public void activerGestionAutoErreurNonFatale(int mode, Object traitement)
	{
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

	/**
	 * Vrai si le dernier appel qui peut échouer a échoué (ErreurDetectee).
	 * @param raz vrai pour oublier l'erreur après le test.
	 */
	public boolean hasNonFatalError(boolean raz)
	{
		boolean erreur = WDObjet.ErreurDetectee.getBoolean();
		if (erreur && raz)
		{
			WDErreurManager.debutAppel();
		}
		return erreur;
	}

	/**
	 * Dernière erreur non fatale (son message est celui d'ErreurInfo), null s'il n'y en a pas.
	 */
	public WDErreurNonFatale getNonFatalError()
	{
		return WDObjet.ErreurDetectee.getBoolean() ? new WDErreurNonFatale(WDErreurManager.getMessage()) : null;
	}

	/**
	 * Fenêtre au premier plan, null si aucune n'est ouverte.
	 */
	public FenetreBase getCurrentWindow()
	{
		return WDFenetre.getFenetreActive();
	}

	/**
	 * Un traitement (code) commence sur un composant ; endProcess le termine.
	 */
	public void beginProcess(int code, UIComponent composant)
	{
		synchronized (m_traitements)
		{
			m_traitements.push(new Object[] {code, composant});
		}
	}

	/**
	 * Fin du dernier traitement commencé par beginProcess.
	 */
	public void endProcess()
	{
		synchronized (m_traitements)
		{
			m_traitements.poll();
		}
	}

	/**
	 * Composant du traitement en cours, null si aucun traitement n'est en cours.
	 */
	public UIComponent getComposantTraitement()
	{
		synchronized (m_traitements)
		{
			Object[] traitement = m_traitements.peek();
			return traitement == null ? null : (UIComponent) traitement[1];
		}
	}
}
