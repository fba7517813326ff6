package fr.pcsoft.wdjava.core.application;

/**
 * Catégories des options de configuration de l'application.
 */
public enum ConfigCategory
{
	DEBUG
}
