package fr.pcsoft.wdjava.core.application;

/**
 * Informations sur le mobile cible.
 */
public enum EWDInfoPlateforme
{
	DPI_ECRAN,
	HAUTEUR_BARRE_SYSTEME,
	HAUTEUR_ACTION_BAR,
	HAUTEUR_BARRE_BAS,
	HAUTEUR_ECRAN,
	LARGEUR_ECRAN,
	HAUTEUR_BARRE_TITRE
}
