/*
 * Holds one shared Random instance that the runtime uses for random values.
 */
package fr.pcsoft.wdjava.core.utils;

import java.util.Random;

/**
 * Générateur aléatoire du runtime.
 */
public final class RandomUtils
{
	public static final Random random = new Random();

	private RandomUtils()
	{
	}
}
