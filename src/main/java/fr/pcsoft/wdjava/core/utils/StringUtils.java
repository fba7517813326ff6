package fr.pcsoft.wdjava.core.utils;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Locale;

/**
 * Fonctions sur les chaînes.
 */
public final class StringUtils
{
	private StringUtils()
	{
	}

	/**
	 * Vrai pour null ou "".
	 */
	public static boolean isEmpty(String s)
	{
		return s == null || s.isEmpty();
	}

	/**
	 * Même rôle que isEmpty.
	 */
	public static boolean isNullOrEmpty(String s)
	{
		return isEmpty(s);
	}

	/**
	 * Remplace %1, %2 ... par les arguments (un rang sans argument reste tel quel).
	 */
	public static String format(String modele, String[] arguments)
	{
		if (modele == null)
		{
			return "";
		}
		StringBuilder resultat = new StringBuilder();
		for (int i = 0; i < modele.length(); i++)
		{
			char c = modele.charAt(i);
			int fin = i + 1;
			while (c == '%' && fin < modele.length() && Character.isDigit(modele.charAt(fin)))
			{
				fin++;
			}
			int rang = fin > i + 1 ? Integer.parseInt(modele.substring(i + 1, fin)) : 0;
			if (arguments != null && rang >= 1 && rang <= arguments.length)
			{
				resultat.append(arguments[rang - 1]);
				i = fin - 1;
			}
			else
			{
				resultat.append(c);
			}
		}
		return resultat.toString();
	}

	/**
	 * Remplace toutes les occurrences de cible ; une cible vide laisse le texte tel quel.
	 */
	public static CharSequence replace(String texte, String cible, String remplacement)
	{
		if (texte == null || isEmpty(cible))
		{
			return texte;
		}
		return texte.replace(cible, remplacement == null ? "" : remplacement);
	}

	/**
	 * La chaîne sans ses accents.
	 */
	public static String normalize(String s)
	{
		if (s == null)
		{
			return null;
		}
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	/**
	 * Nom de paramètre : sans espaces autour, en majuscules.
	 */
	public static String normalizeName(String nom)
	{
		return nom == null ? null : nom.trim().toUpperCase(Locale.ROOT);
	}

	/**
	 * Valeur de paramètre : sans espaces autour.
	 */
	public static String normalizeValue(String valeur)
	{
		return valeur == null ? null : valeur.trim();
	}

	/**
	 * Compare deux chaînes ; options : 4 sans casse, 16 sans accent.
	 * @return négatif, 0 ou positif comme String.compareTo.
	 */
	public static int compare(String a, String b, int options)
	{
		String sa = a == null ? "" : a;
		String sb = b == null ? "" : b;
		if ((options & 16) != 0)
		{
			sa = normalize(sa);
			sb = normalize(sb);
		}
		return (options & 4) != 0 ? sa.compareToIgnoreCase(sb) : sa.compareTo(sb);
	}

	/**
	 * Découpe aux tabulations.
	 */
	public static String[] split(String texte)
	{
		return isEmpty(texte) ? new String[0] : texte.split("\t", -1);
	}

	/**
	 * Même rôle que split (champs séparés par des tabulations).
	 */
	public static String[] splitFields(String texte)
	{
		return split(texte);
	}

	/**
	 * Découpe en lignes (CR LF, LF ou CR).
	 */
	public static String[] splitLines(String texte)
	{
		return isEmpty(texte) ? new String[0] : texte.split("\r\n|\n|\r");
	}

	/**
	 * Nom qualifié "élément.nom" : les deux parties, null s'il n'a pas cette forme.
	 */
	public static String[] splitName(String nom)
	{
		int point = nom == null ? -1 : nom.indexOf('.');
		if (point <= 0 || point == nom.length() - 1)
		{
			return null;
		}
		return new String[] {nom.substring(0, point), nom.substring(point + 1)};
	}

	/**
	 * Octets d'une chaîne qui porte des données binaires (un caractère par octet).
	 */
	public static byte[] toBytes(String texte)
	{
		return texte == null ? new byte[0] : texte.getBytes(StandardCharsets.ISO_8859_1);
	}

	/**
	 * Numéro de langue (numérotation Windows : 9 anglais, 12 français ...) d'une langue, 0 si elle
	 * n'a pas de numéro connu.
	 */
	public static int getLanguageNumber(Locale langue)
	{
		if (langue == null)
		{
			return 0;
		}
		switch (langue.getLanguage())
		{
			case "de":
				return 7;
			case "en":
				return 9;
			case "es":
				return 10;
			case "fr":
				return 12;
			case "it":
				return 16;
			case "nl":
				return 19;
			case "pt":
				return 22;
			default:
				return 0;
		}
	}
}
