/*
 * Settings the launcher reads to build its launch screen.
 */
package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.ui.style.degrade.IWDDegrade;

/**
 * Paramètres de l'écran de lancement.
 */
public interface IWDSplashScreen
{
	int getIdImageFond();

	int getCouleurFond();

	int getIdLogo();

	int getCouleurLibelle();

	int getIdNomApplication();

	int getIdMessageChargement();

	int getIdInfoVersion();

	/**
	 * The launcher treats 1 as stretch to fill, 2 as fit centred, and any other value as centred
	 * unscaled.
	 */
	int getModeAffichageImageFond();

	IWDDegrade getFondDegrade();

	boolean isAvecAnimationChargement();
}
