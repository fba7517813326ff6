package fr.pcsoft.wdjava.core.version;

/**
 * Versions d'Android et leur niveau d'API.
 */
public enum AndroidVersion
{
	ECLAIR(5),
	FROYO(8),
	GINGERBREAD(9),
	HONEYCOMB(11),
	ICE_CREAM_SANDWICH(14),
	JELLY_BEAN(16),
	JELLY_BEAN_MR1(17),
	LOLLIPOP(21),
	MARSHMALLOW(23),
	NOUGAT(24);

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
