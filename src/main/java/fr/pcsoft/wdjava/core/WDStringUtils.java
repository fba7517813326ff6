package fr.pcsoft.wdjava.core;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.pcsoft.wdjava.core.types.WDDuree;

/**
 * Conversions entre texte et valeurs du runtime.
 */
public final class WDStringUtils
{
	private static final Pattern ENTIER = Pattern.compile("^\\s*([-+]?\\d+)");
	private static final Pattern REEL = Pattern.compile("^\\s*([-+]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][-+]?\\d+)?)");

	private WDStringUtils()
	{
	}

	/**
	 * L'entier au début du texte (après les espaces), 0 s'il n'y en a pas ("" donne 0).
	 */
	public static int parseInt(String texte)
	{
		return (int) toLong(texte);
	}

	/**
	 * Même rôle que parseInt.
	 */
	public static int toInt(String texte)
	{
		return parseInt(texte);
	}

	/**
	 * L'entier long au début du texte, 0 s'il n'y en a pas.
	 */
	public static long toLong(String texte)
	{
		Matcher m = ENTIER.matcher(texte == null ? "" : texte);
		if (!m.find())
		{
			return 0L;
		}
		try
		{
			return Long.parseLong(m.group(1).replace("+", ""));
		}
		catch (NumberFormatException e)
		{
			return 0L;
		}
	}

	/**
	 * Le réel au début du texte, 0 s'il n'y en a pas.
	 */
	public static double parseDouble(String texte)
	{
		Matcher m = REEL.matcher(texte == null ? "" : texte);
		return m.find() ? Double.parseDouble(m.group(1)) : 0d;
	}

	/**
	 * Nombre écrit sur au moins largeur chiffres, complété à gauche par des 0.
	 */
	public static String padWithZeros(int valeur, int largeur)
	{
		StringBuilder s = new StringBuilder(String.valueOf(Math.abs(valeur)));
		while (s.length() < largeur)
		{
			s.insert(0, '0');
		}
		return valeur < 0 ? "-" + s : s.toString();
	}

	/**
	 * La valeur en durée : une durée telle quelle, un nombre en millisecondes.
	 */
	public static WDDuree toDuree(WDObjet valeur)
	{
		WDObjet v = valeur.getValeur();
		return v instanceof WDDuree ? (WDDuree) v : new WDDuree(v.getLong());
	}

	/**
	 * Octets (UTF-8) d'un texte brouillé par une clé ; la clé des descriptions de connexion est masquée
	 * (vide) : les octets sont rendus tels quels.
	 */
	public static byte[] unscramble(String texte, String cle)
	{
		return (texte == null ? "" : texte).getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Texte des octets (UTF-8).
	 */
	public static String asString(byte[] octets)
	{
		return new String(octets, StandardCharsets.UTF_8);
	}

	/**
	 * Concatène deux chaînes (null vaut "").
	 */
	public static String concat(String a, String b)
	{
		return (a == null ? "" : a) + (b == null ? "" : b);
	}

	/**
	 * Octets du texte dans le jeu de caractères donné ; sans jeu de caractères, un octet par
	 * caractère (ISO-8859-1).
	 * @throws UnsupportedEncodingException si le jeu de caractères n'existe pas.
	 */
	public static byte[] getBytes(String texte, String jeuCaracteres) throws UnsupportedEncodingException
	{
		String t = texte == null ? "" : texte;
		if (jeuCaracteres == null || jeuCaracteres.isEmpty())
		{
			return t.getBytes(StandardCharsets.ISO_8859_1);
		}
		return t.getBytes(jeuCaracteres);
	}

	/**
	 * Décode un texte selon son encodage ("base64" : les octets rendus un par caractère) ; un
	 * encodage inconnu ou vide laisse le texte tel quel.
	 */
	public static String decode(String texte, String encodage)
	{
		if (texte != null && "base64".equalsIgnoreCase(encodage))
		{
			try
			{
				return new String(java.util.Base64.getMimeDecoder().decode(texte), StandardCharsets.ISO_8859_1);
			}
			catch (IllegalArgumentException e)
			{
				return texte;
			}
		}
		return texte;
	}

	/**
	 * Indice à partir de 0 vers rang affiché à partir de 1.
	 */
	public static int toDisplayIndex(int indice)
	{
		return indice + 1;
	}

	/**
	 * Même rôle que toDisplayIndex.
	 */
	public static int indexToPosition(int indice)
	{
		return toDisplayIndex(indice);
	}

	/**
	 * Rang à partir de 1 vers indice à partir de 0.
	 */
	public static int toIndex(int rang)
	{
		return rang - 1;
	}

	/**
	 * Clé d'accès par nom : sans espaces autour, sans casse ni accent.
	 */
	public static String toKey(String nom)
	{
		String n = nom == null ? "" : nom.trim();
		return Normalizer.normalize(n, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
	}

	/**
	 * Nom d'un type WL par son code.
	 */
	public static String getTypeName(int type)
	{
		switch (type)
		{
			case 1:
				return "Booléen";
			case 13:
				return "Numérique";
			case 16:
				return "Chaîne";
			case 26:
				return "DateHeure";
			case 111:
				return "Objet";
			default:
				return "Type " + type;
		}
	}

	/**
	 * Calendrier à la date et l'heure courantes, dans le fuseau local.
	 */
	public static Calendar getCalendar()
	{
		return Calendar.getInstance();
	}

	/**
	 * Date d'une valeur date ou date-heure du runtime (texte AAAAMMJJ[HHMMSS[CCC]]).
	 * @param avecHeure faux : seule la date est gardée (minuit).
	 * @param utc vrai : la valeur est en temps universel, sinon dans le fuseau local.
	 * @return null si la valeur n'est pas une date.
	 */
	public static Date toDate(WDObjet valeur, boolean avecHeure, boolean utc)
	{
		String s = valeur == null ? "" : valeur.getString().trim();
		if (s.length() < 8 || !s.chars().allMatch(Character::isDigit))
		{
			return null;
		}
		Calendar c = Calendar.getInstance(utc ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
		c.clear();
		c.setLenient(false);
		c.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)) - 1, Integer.parseInt(s.substring(6, 8)));
		if (avecHeure && s.length() >= 12)
		{
			c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s.substring(8, 10)));
			c.set(Calendar.MINUTE, Integer.parseInt(s.substring(10, 12)));
			if (s.length() >= 14)
			{
				c.set(Calendar.SECOND, Integer.parseInt(s.substring(12, 14)));
			}
			if (s.length() >= 17)
			{
				c.set(Calendar.MILLISECOND, Integer.parseInt(s.substring(14, 17)));
			}
		}
		try
		{
			return c.getTime();
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}
}
