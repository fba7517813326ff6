/*
 * Maps each listed Android release to its API level taken from Build.VERSION_CODES, and getNumero
 * returns the stored level.
 */
package fr.pcsoft.wdjava.core.version;

import android.os.Build;

/**
 * Versions d'Android et leur niveau d'API.
 */
public enum AndroidVersion
{
	ECLAIR(Build.VERSION_CODES.ECLAIR),
	FROYO(Build.VERSION_CODES.FROYO),
	GINGERBREAD(Build.VERSION_CODES.GINGERBREAD),
	HONEYCOMB(Build.VERSION_CODES.HONEYCOMB),
	ICE_CREAM_SANDWICH(Build.VERSION_CODES.ICE_CREAM_SANDWICH),
	JELLY_BEAN(Build.VERSION_CODES.JELLY_BEAN),
	JELLY_BEAN_MR1(Build.VERSION_CODES.JELLY_BEAN_MR1),
	LOLLIPOP(Build.VERSION_CODES.LOLLIPOP),
	MARSHMALLOW(Build.VERSION_CODES.M),
	/**
	 * Constants are declared in ascending API level, so declaration order follows release order.
	 */
	NOUGAT(Build.VERSION_CODES.N);

	private final int m_numero;

	AndroidVersion(int numero)
	{
		m_numero = numero;
	}

	/**
	 * Niveau d'API (Build.VERSION_CODES).
	 */
	public int getNumero()
	{
		return m_numero;
	}
}
