/*
 * Provides string helpers for the WL language, each taking and returning WDObjet values: a
 * leading-number parser, a salted password hash and a formatter for %n placeholders. They keep no
 * state between calls.
 */
package fr.pcsoft.wdjava.api;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDNumerique;

/**
 * Fonctions sur les chaînes.
 */
public final class WDAPIChaine
{
	/**
	 * Optional whitespace, an optional sign, then digits with an optional fraction, or a bare
	 * fraction such as .5.
	 */
	private static final Pattern ms_nombre = Pattern.compile("^\\s*[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");

	private WDAPIChaine()
	{
	}

	/**
	 * Val : le nombre au début de la chaîne, 0 s'il n'y en a pas.
	 */
	public static WDObjet val(WDObjet valeur)
	{
		Matcher m = ms_nombre.matcher(valeur.getString());
		// For example, "  -12.5kg" gives -12.5, "+3" gives 3 and "abc" gives 0.
		return new WDNumerique(m.find() ? new BigDecimal(m.group().trim().replace("+", "")) : BigDecimal.ZERO);
	}

	/**
	 * HashChaîne : empreinte PBKDF2-HMAC-SHA256 de la chaîne avec son sel, en hexadécimal (un mot de passe n'est gardé que
	 * sous cette forme).
	 */
	public static WDObjet hashChaine(WDObjet sel, WDObjet chaine)
	{
		try
		{
			// 10000 iterations and a 256-bit key give 32 bytes, which become 64 hex characters;
			// the salt is taken as UTF-8 bytes.
			PBEKeySpec cle = new PBEKeySpec(chaine.getString().toCharArray(), sel.getString().getBytes(StandardCharsets.UTF_8), 10000, 256);
			StringBuilder hexa = new StringBuilder();
			for (byte b : SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(cle).getEncoded())
			{
				// A Byte formatted with %x is treated as unsigned, so -1 prints as ff.
				hexa.append(String.format("%02x", b));
			}
			return new WDChaineU(hexa.toString());
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * ChaîneConstruit : %1, %2 ... remplacés par les paramètres.
	 */
	public static WDObjet chaineConstruit(WDObjet format, WDObjet... parametres)
	{
		String[] valeurs = new String[parametres.length];
		for (int i = 0; i < valeurs.length; i++)
		{
			valeurs[i] = parametres[i].getString();
		}
		return chaineConstruit(format, valeurs);
	}

	public static WDObjet chaineConstruit(WDObjet format, String... parametres)
	{
		String texte = format.getString();
		StringBuilder resultat = new StringBuilder();
		for (int i = 0; i < texte.length(); i++)
		{
			char c = texte.charAt(i);
			int fin = i + 1;
			// Digits are read greedily, so %12 means rank 12; a run of digits beyond the int range
			// makes parseInt throw NumberFormatException.
			while (c == '%' && fin < texte.length() && Character.isDigit(texte.charAt(fin)))
			{
				fin++;
			}
			int rang = fin > i + 1 ? Integer.parseInt(texte.substring(i + 1, fin)) : 0;
			// A rank of 0 or a rank above the parameter count is copied literally; for example %3
			// with two parameters stays %3.
			if (rang >= 1 && rang <= parametres.length)
			{
				resultat.append(parametres[rang - 1]);
				i = fin - 1;
			}
			else
			{
				resultat.append(c);
			}
		}
		return new WDChaineU(resultat.toString());
	}
}
