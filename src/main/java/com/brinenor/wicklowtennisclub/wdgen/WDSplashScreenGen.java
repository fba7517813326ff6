package com.brinenor.wicklowtennisclub.wdgen;

import fr.pcsoft.wdjava.ui.style.degrade.IWDDegrade;

/**
 * 	Parametre du splashscreen
 */
public class WDSplashScreenGen implements fr.pcsoft.wdjava.core.application.IWDSplashScreen
{
	/**
	 * Splash settings made up only of constants, with no state. Every getter returns the same
	 * value on every call.
	 */
	public WDSplashScreenGen()
	{
		super();
	}

	/**
	 * Retourne l'identifiant de l'image de fond
	 * @return identifiant de l'image de fond
	 */
	public int getIdImageFond()
	{
		return com.brinenor.wicklowtennisclub.R.drawable.splash_3;
	}
	
	/**
	 * Retourne la couleur de fond
	 * @return Couleur de fond
	 */
	public int getCouleurFond()
	{
		return 0x00ffffff;
	}
	
	
	/**
	 * Retourne l'identifiant du logo
	 * @return identifiant du logo
	 */
	public int getIdLogo()
	{
		// The logo, application-name and loading-message ids are all 0, not resource ids. Only the
		// version string points to a real resource.
		return 0;
	}
	
	/**
	 * Retourne la couleur du message de chargement.
	 * @return Couleur du message de chargement.
	 */
	public int getCouleurLibelle()
	{
		return 0x00000000;
	}
	
	
	/**
	 * Retourne l'identifiant de la chaine contenant le nom de l'application.
	 * @return Identifiant de la chaine contenant le nom de l'application.
	 */
	public int getIdNomApplication()
	{
		return 0;
	}
	
	/**
	 * Retourne l'identifiant de la chaine contenant le message de chargement.
	 * @return Identifiant de la chaine contenant le message de chargement.
	 */
	public int getIdMessageChargement()
	{
		return 0;
	}
	
	/**
	 * Retourne l'identifiant de la chaine contenant les informations sur la version.
	 * @return Identifiant de la chaine contenant les informations sur la version.
	 */
	public int getIdInfoVersion()
	{
		return com.brinenor.wicklowtennisclub.R.string.splashscreen_version;
	}
	
	/**
	 * Retourne le mode d'affichage de l'image de fond.
	 * @return Mode d'affichage de l'image de fond.
	 */
	public int getModeAffichageImageFond()
	{
		return 2;
	}
	/**
	 * Retourne la degrade de remplissage de l'image de fond.
	 * @return Degrade de fond.
	 */
	public IWDDegrade getFondDegrade()
	{
		// No gradient is supplied, so the background comes from the image and the colour alone.
		return null;
	}
	/**
	 * Retourne la valeur boléenne indiquant si le programme affiche l'animation de chargement.
	 * @return la valeur boléenne indiquant si le programme affiche l'animation de chargement.
	 */
	public boolean isAvecAnimationChargement()
	{
		// The loading animation is off. The loading message colour above still applies.
		return false;
	}
}
