package fr.pcsoft.wdjava.core.application;

/**
 * Plate-forme d'exécution du runtime.
 */
public enum Platform
{
	ANDROID,
	JAVA
}
