package fr.pcsoft.wdjava.core.utils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Planification d'une répétition : les valeurs retenues de chaque champ.
 */
public final class ScheduleFields
{
	public static final int MINUTE = 1;
	public static final int HOUR = 2;
	public static final int DAY_OF_MONTH = 3;
	public static final int MONTH = 4;
	public static final int DAY_OF_WEEK = 5;

	/**
	 * Valeur qui marque un intervalle écrit dans le texte du champ (un morceau qui n'est ni un nombre ni un intervalle
	 * "a-b").
	 */
	public static final int INTERVAL = 99;

	private final Map<Integer, Set<Integer>> m_valeurs = new HashMap<Integer, Set<Integer>>();

	/**
	 * Valeurs d'un champ, null si le champ n'est pas planifié.
	 */
	public Set<Integer> getValues(int champ)
	{
		return m_valeurs.get(champ);
	}

	/**
	 * Planifie un champ d'après son texte : nombres et intervalles "a-b" séparés par des virgules ; un texte vide
	 * retient la valeur par défaut.
	 *
	 * @throws ParseException si une valeur sort de [min, max].
	 */
	public void put(int champ, String texte, int min, int max, int defaut) throws ParseException
	{
		Set<Integer> valeurs = new TreeSet<Integer>();
		if (StringUtils.isEmpty(texte) || texte.trim().isEmpty())
		{
			valeurs.add(defaut);
		}
		else
		{
			for (String morceau : texte.split(","))
			{
				String[] bornes = morceau.trim().split("-");
				if (!morceau.trim().matches("\\d+(-\\d+)?"))
				{
					valeurs.add(INTERVAL);
					continue;
				}
				int debut = Integer.parseInt(bornes[0]);
				int fin = Integer.parseInt(bornes[bornes.length - 1]);
				if (debut < min || fin > max || debut > fin)
				{
					throw new ParseException(texte, texte.indexOf(morceau));
				}
				for (int v = debut; v <= fin; v++)
				{
					valeurs.add(v);
				}
			}
		}
		m_valeurs.put(champ, valeurs);
	}
}
