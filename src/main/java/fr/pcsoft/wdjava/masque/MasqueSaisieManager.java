package fr.pcsoft.wdjava.masque;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDStringUtils;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.application.WDCollProc;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.ressources.messages.MessageFormatter;
import fr.pcsoft.wdjava.core.debug.DebugLogger;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.exception.WDErreurException;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.masque.WDMasqueSaisieWL;

/**
 * <p>Classe utilisée pour créer les masques de saisie à partir des procédures du projet.
 * </p>
 * 
 */
public class MasqueSaisieManager {

	
private final static String hostClassName = decodeString(prepareKey(""));

	private final static String managerClassName = decodeString(prepareKey(""));

	private static MasqueSaisieManager instance = null;

	private WDProjet projet = null;
	
	

	// L'instance n'est créée que si la classe du projet est disponible.
	static {
		try {
			final Class<?> projectClass = Class.forName(managerClassName);
			if (WDApplicationManager.getInstance().hasProjet(projectClass)) {
				instance = new MasqueSaisieManager((Class<WDProjet>) projectClass);
			}
		} catch (ClassNotFoundException e) {
			DebugLogger.log(decodeString(prepareKey("")), e);
		}
	}

	public static MasqueSaisieManager getInstance() {
		if (instance == null) {
			WDErreurManager.handleError(new WDErreurException(MessageFormatter.format(messages[7], new String[0])));
		}
		return instance;
	}

	private MasqueSaisieManager(Class<WDProjet> projetClass) {
		projet = WDApplicationManager.getInstance().getProjet(projetClass);
	}
	
	/**
	 * 
	 * <h1>Description :</h1> Crée le masque de saisie associé au premier paramètre
	 * en transmettant le deuxième paramètre (0, 1 ou 2) à la procédure du masque.
	 *
	 * @param pNomMasque 
	 *            Nom du masque.
	 * @param pNegatif 
	 *            Valeur transmise à la procédure (0, 1 ou 2).
	 * @return <code>WDMasqueSaisieWL</code> 
	 *         Retourne l'instance du nouveau masque de saisie créé, <code>null</code> en cas d'erreur.
	 */ 
	
	public final WDMasqueSaisieWL openIntegerMask(String pNomMasque, int pNegatif) {
		if (pNegatif < 0 || pNegatif > 2) {
			WDErreurManager.signalError(MessageFormatter.format(messages[3], String.valueOf(pNegatif)));
			return null;
		}
		final String[] tabNomMasque = StringUtils.splitName(pNomMasque);
		if (tabNomMasque == null) {
			WDErreurManager.signalError(MessageFormatter.format(messages[1], pNomMasque));
			return null;
		}
		WDChaine wdNomMasque = new WDChaine(tabNomMasque[1]);
		WDEntier4 wdNegatif = new WDEntier4(pNegatif);
		WDMasqueSaisieWL res = new WDMasqueSaisieWL();

		try {
			invokeCallback(hostClassName, messages[2], wdNomMasque, wdNegatif, new WDInstance(res));
		} catch (WDErreurException e) {
			WDErreurManager.handleError(e);
			return null;
		}

		return res;
	}
	
	/**
	 * 
	 * <h1>Description :</h1> Recherche et retourne une instance de la classe <code>WDCollProc</code>
	 * à partir d'un nom d'un code procédures.
	 *
	 * @param pNomCP Nom du code procédures 
	 * @return Le code procédures demandé. 
	 * Une exception est levée si le code procédures n'a pas été trouvé.
	 * @throws WDErreurException 
	 */
	private WDCollProc getCollection(String pNomCP) throws WDErreurException {
		WDCollProc res = projet.getCollectionByName(pNomCP);
		if (res == null) {
			throw new WDErreurException(MessageFormatter.format(messages[0], pNomCP));
		}
		return res;
	}	
	
	/**
	 * 
	 * <h1>Description :</h1> Recherche et exécute une procédure d'un code procédures
	 * avec transmission et retour de valeur.
	 *
	 * @param pNomCP Nom du code procédures
	 * @param pNomProc Nom de la procédure.
	 * @param pParams Paramètre(s) à transmettre à la procédure.
	 * @return <code>WDObjet</code>  Retour de la procédure (une exception est levée si la procédure n'existe pas).
	 * @throws WDErreurException 
	 */	
	WDObjet invokeCallback(String pNomCP, String pNomProc, WDObjet ... pParams) throws WDErreurException {

		final String nomProc = WDStringUtils.concat(pNomProc,messages[5]); 
		final WDCallback callbackProcedure = WDCallback.findProcedure(getCollection(pNomCP), nomProc, pParams.length);
		
		WDObjet res = null;
		if (callbackProcedure != null) {
			res = callbackProcedure.execute(pParams);
		}
		
		else {
			throw new WDErreurException(MessageFormatter.format(messages[6], nomProc));
		}
		return res;
	}
	
	/**
	 * 
	 * <h1>Description :</h1> Crée le masque de saisie associé au premier paramètre
	 * en transmettant à la procédure du masque un booléen vrai si le deuxième paramètre vaut 1.
	 *
	 * @param pNomMasque 
	 *            Nom du masque.
	 * @param pTypeMasque  
	 *            0 ou 1.
	 * @return Retourne l'instance du nouveau masque de saisie créé, <code>null</code> en cas d'erreur.
	 */
	public final WDMasqueSaisieWL openBooleanMask(String pNomMasque, int pTypeMasque) {
		if (pTypeMasque != 1 && pTypeMasque != 0) {
			WDErreurManager.signalError(MessageFormatter.format(messages[3], String.valueOf(pTypeMasque)));
			return null;
		}
		final String[] tabNomMasque = StringUtils.splitName(pNomMasque);
		if (tabNomMasque == null) {
			WDErreurManager.signalError(MessageFormatter.format(messages[1], pNomMasque));
			return null;
		}
		WDChaine wdNomMasque = new WDChaine(tabNomMasque[1]);
	
		WDBooleen wdTypeMasque = new WDBooleen(pTypeMasque == 1);
		
		WDMasqueSaisieWL res = new WDMasqueSaisieWL();

		try {
			invokeCallback(hostClassName, messages[4], wdNomMasque, wdTypeMasque, new WDInstance(res));
		} catch (WDErreurException e) {
			WDErreurManager.handleError(e);
			return null;
		}

		return res;
	}

	private final static String[] messages = new String[] {
				decodeString(prepareKey("")),
				decodeString(prepareKey("")),
				decodeString(prepareKey("")),
				decodeString(prepareKey("")),
				decodeString(prepareKey("")),
				decodeString(prepareKey("")),
				decodeString(prepareKey("")),
				decodeString(prepareKey(""))
	};
	
	/**
	 * Déchiffre la chaîne par un XOR avec une clé de cinq valeurs.
	 * @param pCodeChaine Chaîne à déchiffrer.
	 * @return Résultat du déchiffrage.
	 */
	@SuppressWarnings("all")
	private static String decodeString(final char[] pCodeChaine) {
		for (int i = 0, length=pCodeChaine.length; i<length; i++) {
			final int position = i % 5;
			pCodeChaine[i] = (char)(pCodeChaine[i] ^ (position == 0 ? 0x09 : position == 1 ? 0x0D : position == 2 ? 0x61 : position == 3 ? 0x37 : 0x2A));			
		}
		
		return new String(pCodeChaine).intern();
	}

	/**
	 * Convertit la chaîne chiffrée en tableau de caractères ; une chaîne d'un seul
	 * caractère voit ce caractère modifié par XOR.
	 * @param pChaineObscurcissement chaîne chiffrée.
	 */
	@SuppressWarnings("all")
	private static char[] prepareKey(String pChaineObscurcissement) {
		// Conversion de la chaîne en tableau de caractères.
		final char[] cleChainePourChiffrage = pChaineObscurcissement.toCharArray();
		// Chaîne courte : XOR du premier caractère
		if (cleChainePourChiffrage.length == 1) {
			cleChainePourChiffrage[0] ^= '*'; 
		}
		return cleChainePourChiffrage;
	}
}
