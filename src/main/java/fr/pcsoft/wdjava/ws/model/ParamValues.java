package fr.pcsoft.wdjava.ws.model;

/**
 * Paramètres d'une opération : nom et valeur (format ou descripteur) de chacun.
 */
public class ParamValues
{
	public final String[] names;
	public final Object[] values;

	public ParamValues(int nb)
	{
		names = new String[nb];
		values = new Object[nb];
	}
}
