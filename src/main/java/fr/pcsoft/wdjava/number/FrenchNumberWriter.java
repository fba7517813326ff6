/*
 * Spells amounts and whole numbers in words, along a French path or an English path.
 * toCurrencyText splits a WDObjet amount into a whole part and a rounded two-digit cents part,
 * spells each through longToWords, and joins them with optional unit words passed through
 * dropLiaison. longToWords cuts the absolute value into three-digit groups from the most
 * significant one and hands each group and its power of ten to appendGroup, which picks the
 * Belgian, French or English group speller and adds the scale word. Every word table is a static
 * final built once at class load through toCharArrayDecoded and xorDecode, and no other state is
 * kept between calls.
 */
package fr.pcsoft.wdjava.number;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.utils.TextUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * <p>Cette classe écrit les nombres en toutes lettres.</p>
 */
public final class FrenchNumberWriter
{
	
	private static final String negativeWordFem = xorDecode(toCharArrayDecoded(""));
	private static final String negativeWordMasc = xorDecode(toCharArrayDecoded(""));
	private static final String hundredWord = xorDecode(toCharArrayDecoded(""));
	private static final String zeroWordFem = xorDecode(toCharArrayDecoded(""));
	private static final String zeroWordMasc = xorDecode(toCharArrayDecoded(""));
	private static final String centimeSingularWord = xorDecode(toCharArrayDecoded(""));
	private static final String centimePluralWord = xorDecode(toCharArrayDecoded(""));
	private static final String hundredsSuffixWord = xorDecode(toCharArrayDecoded(""));
	private static final String decimalSingularWord = xorDecode(toCharArrayDecoded(""));
	private static final String decimalPluralWord = xorDecode(toCharArrayDecoded(""));
	
	private static final String[] miscWords = new String[]{
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded(""))
	};
	
	/**
	 * Indexed by base / 3 - 1 in appendGroup, so entry 0 serves base 3 and entry 1 serves base 6;
	 * a long has at most 19 digits, giving a top base of 18 and index 5.
	 */
	private static final String[] scaleSingularWords = new String[]{
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
	};
			
	private static final String[] scalePluralWords = new String[]{
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
	};
	
	/**
	 * Indexed by value - 1 for values 1 to 19, so remainders from 10 to 19 need no tens word;
	 * entry 2 is shared with miscWords[0].
	 */
	private static final String[] unitWords = new String[]{
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		miscWords[0],
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded(""))
	};
	
	/**
	 * English counterpart of unitWords, also indexed by value - 1 for 1 to 19.
	 */
	private static final String[] smallNumberWords = new String[]{
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
	};
	
	/**
	 * Indexed by tens - 2 after groupToWordsFrench folds 7 onto 6 and 9 onto 8, so only tens 2 to
	 * 8 reach it.
	 */
	private static final String[] tensWordsAlt = new String[]{
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
	};
	
	/**
	 * Indexed by tens - 2 for tens 2 to 9, with no folding.
	 */
	private static final String[] tensWordsBelgian = new String[]{
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded(""))
	};
	
	/**
	 * English tens words, indexed by tens - 2 for tens 2 to 9.
	 */
	private static final String[] tensWords = new String[]{
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
		xorDecode(toCharArrayDecoded("")),
	};
			
	public static final String toCurrencyText(final WDObjet pOperande,
			final String pUnitSolo,
			final String pUnitCent)
	{
		final StringBuilder sbTemp = new StringBuilder();
		
		boolean isUnitSoloNotNull = !TextUtils.isEmpty(pUnitSolo);
		
		BigDecimal montant = pOperande.getBigDecimal();
		// remainder keeps the sign of the amount, so floor(x * 100 + 0.5) rounds half up before
		// abs; 12.345 gives 34.5 + 0.5, floored to 35 cents, and -3.7 gives floor(-69.5) = -70, so
		// 70 cents.
		int centimes = (int) Math.abs(Math.floor(
				montant.remainder(
						BigDecimal.ONE)
						.doubleValue() * 100d + 0.5d));
		// longValue truncates toward zero, so -3.7 keeps -3 as its whole part.
		long solos = montant.longValue();
		// Rounding can reach a full unit: 2.996 gives 100 cents, so the whole part becomes 3 and
		// cents 0; signum makes -2.996 become -3.
		if(centimes == 100) {
			solos += montant.signum();
			centimes = 0;
		}
		// Only language number 12 takes the French path; every other language is spelled with the
		// English speller.
		boolean isFrench = StringUtils.getLanguageNumber(WDApplicationManager.getInstance().getLanguage()) == 12;
		sbTemp.append(longToWords(solos,isFrench));
		// Zero, 1 and -1 are singular; any whole part with absolute value 2 or more is plural.
		boolean isPlural = solos >= 2 || solos <= -2 ;
		if(isUnitSoloNotNull) {
			appendSeparator(sbTemp);
			if(isFrench) {
				// True for nonzero exact multiples of one million such as 2000000, where a
				// connecting word from miscWords is placed before the unit; the unit's first
				// letter chooses between entries 6 and 5.
				boolean isMilion = (solos % (1000*1000) == 0 && solos != 0);
				// charAt(0) cannot throw here because the enclosing branch runs only for a
				// non-empty unit.
				boolean startWithVowel = isVowel(pUnitSolo.charAt(0));
				if(isMilion && startWithVowel) {
					sbTemp.append(miscWords[6]);
				} else if(isMilion) {
					sbTemp.append(miscWords[5]);
				}
			}
			sbTemp.append(dropLiaison(pUnitSolo,isPlural));
		}
		// Whole amounts end here, so no cents text or cents unit is added.
		if(centimes == 0) 
			return sbTemp.toString();
		// With no whole-part unit, a connecting word is written between the two spelled parts
		// instead.
		if(!isUnitSoloNotNull) {
			appendSeparator(sbTemp);
			sbTemp.append(isFrench?centimeSingularWord:decimalSingularWord);
		}
		String chCents = longToWords(centimes,isFrench);
		if(TextUtils.isEmpty(chCents))
			return sbTemp.toString();
		if(!TextUtils.isEmpty(pUnitCent)) {
			appendSeparator(sbTemp);
			sbTemp.append(isFrench?centimePluralWord:decimalPluralWord);
		}
		appendSeparator(sbTemp);
		sbTemp.append(chCents);
		if (!TextUtils.isEmpty(pUnitCent)) {
			// cents is never negative after abs, so only 2 to 99 make the cents unit plural.
			isPlural = centimes >= 2 ;
			appendSeparator(sbTemp);
			sbTemp.append(dropLiaison(pUnitCent,isPlural));
		}
		return sbTemp.toString();
	}
	
	private static String groupToWordsBelgian(final long pGroup,
			final int pBase)
	{
		if(pBase == 3 && pGroup == 1){
			return "";
		}			
		StringBuilder sb = new StringBuilder();
		boolean isDone = false;
		boolean withX = false;
		long group = pGroup;
		if (group >= 100) {
			// Hundreds digit 1 to 9; for 1 only the suffix word is written, while 300 writes
			// unitWords[2] then the suffix and sets withX.
			int hundreds = (int) group / 100;
			if (hundreds != 1) {				
				sb.append(unitWords[hundreds - 1]);
				withX = true;
			}
			appendSeparator(sb);
			sb.append(hundredsSuffixWord);
			group -= hundreds * 100;
		}
		// Tens 2 to 9 map to index tens - 2, and withX ends up true only for the eighties; 85 uses
		// index 6 and leaves 5.
		if (group >= 20) {
			int tens = (int) (group / 10);
			withX = tens == 8;
			appendSeparator(sb);			
			sb.append(tensWordsBelgian[tens - 2]);
			group -= tens * 10;			
			isDone = true;
		}

		// A unit after a tens word gets centimePluralWord between them only when it is 1 outside
		// the eighties, as in 21; writing any unit clears withX.
		if (group > 0) {
			if(isDone) {
				if(group == 1 && !withX) {
					sb.append(' ');
					sb.append(centimePluralWord);
					sb.append(' ');
				} else {
					sb.append("");
				}
			} else {
				appendSeparator(sb);
			}
			sb.append(unitWords[(int) (group - 1)]);
			withX = false;
		}
		if(withX) {
			sb.append("");
		}

		return sb.toString();
	}
	
	private static void appendGroup(final StringBuilder pSB,
			final long pGroup,
			final int pBase,
			final boolean pIsFrench)
	{
		// A zero group writes nothing, so 2000005 spells only the millions group and the final 5.
		if(pGroup == 0)
			return;		
		// A French thousands group of exactly 1 writes only the scale word, so 1000 has no number
		// word before it.
		if(pIsFrench && pGroup == 1 && pBase == 3 ){
			appendSeparator(pSB);
			pSB.append(scaleSingularWords[0]);
			return;
		}	
		String str;
		
		if(pIsFrench) {
			Locale curLoc = Locale.getDefault();
			// The variant follows the JVM default locale language, not the application language
			// used by toCurrencyText.
			boolean isBelgian = curLoc.getLanguage().equalsIgnoreCase(miscWords[1]);
			if(isBelgian) {
				str = groupToWordsBelgian(pGroup,pBase);
			} else {
				str = groupToWordsFrench(pGroup,pBase);
			}
		} else {
			// The English group counts as first when nothing precedes it except a negative word;
			// groupToWordsEnglish uses this to decide on a conjunction.
			boolean isFirst = pSB.length() == 0
					|| pSB.toString().equals(negativeWordMasc)
					|| pSB.toString().equals(negativeWordFem);
			str = groupToWordsEnglish(pGroup,pBase,isFirst);			
		}
		if (pIsFrench) {
			appendSeparator(pSB);
			pSB.append(str);
			if(pBase == 3 && pSB.toString().endsWith("") && (!pSB.toString().endsWith(miscWords[0])))
				pSB.deleteCharAt(pSB.length()-1);
			// Scale words come from base / 3 - 1, so base 3 uses entry 0 and base 6 entry 1.
			if (pBase >= 3) {
				appendSeparator(pSB);
				pSB.append(scaleSingularWords[(pBase / 3) - 1]);
				if (pGroup > 1 && pBase > 3) {
					pSB.append("");
				}
			}
		} else {
			appendSeparator(pSB);
			pSB.append(str);
			// Base 0 is the last group and carries no scale word.
			if (pBase > 0) {
				appendSeparator(pSB);
				pSB.append(scalePluralWords[pBase / 3 - 1]);
			}
		}
	}
	
	private static String groupToWordsFrench(final long pGroup,
			final int pBase)
	{
		if(pBase == 3 && pGroup == 1){
			return "";
		}
		StringBuilder sb = new StringBuilder();
		boolean isDone = false;
		boolean withT = false;
		boolean withX = false;
		long group = pGroup;
		if (group >= 100) {
			int hundreds = (int) (group / 100);
			if (hundreds != 1) {				
				sb.append(unitWords[hundreds - 1]);
				withX = true;
			}
			appendSeparator(sb);
			sb.append(hundredsSuffixWord);
			group -= hundreds * 100;
		}
		if (group >= 20) {
			// Seventies and nineties are written as sixties and eighties plus 10 to 19: 97 becomes
			// tens 8 with remainder 17, taken from unitWords[16], and 75 becomes tens 6 with
			// remainder 15.
			int tens = (int) (group / 10);
			if(tens == 8) {
				withX = true;
			} else {
				withX = false;
				if(tens == 9) {
					tens = 8;
					withT = true;
				} else if(tens==7) {
					tens = 6;
				}
			}
			appendSeparator(sb);			
			sb.append(tensWordsAlt[tens - 2]);
			group -= tens * 10;			
			isDone = true;
		}

		if (group > 0) {
			if(isDone) {
				// The connector from miscWords[3] is used only for 1 or 11 after a tens word
				// outside the eighties and nineties, so 21 and 71 get it and 81 and 91 do not.
				if( (group == 1 || group == 11) && !withT && !withX) {
					sb.append(miscWords[3]);
				} else {
					sb.append("");
				}
			} else {
				appendSeparator(sb);
			}
			sb.append(unitWords[(int) (group - 1)]);
			withX = false;
		}
		if(withX) {
			sb.append("");
		}

		return sb.toString();
	}
	
	private static String longToWords(long pNumero,
			boolean pIsFrench)
	{
		final long nombre = pNumero;
		// Zero is handled alone because the digit loop would write nothing for it.
		if (nombre == 0) {
			return pIsFrench ? zeroWordFem : zeroWordMasc;
		}
		StringBuilder result = new StringBuilder();
		long numero = nombre;
		if (nombre < 0) {
			result.append(pIsFrench ? negativeWordFem : negativeWordMasc);
			numero *= -1;
		}
		long divisor = 1;
		// base is the largest multiple of 3 not above the digit count minus one: 1234567 has 7
		// digits, giving 6 and a divisor of 1000000.
		int base = (int) (countDigitsAboveOne(numero) / 3 * 3);
		for (int i = 0; i < base; i++) {
			divisor *= 10;
		}
		// Tracing 1234567: groups 1, 234 and 567 are written at bases 6, 3 and 0; the loop stops
		// as soon as the remainder is 0, so 2000000 takes one pass.
		do {
			long group = numero / divisor;
			appendGroup(result, group, base,pIsFrench);
			numero -= divisor * group;
			base -= 3;
			divisor /= 1000;
		} while (base >= 0 && numero != 0);
		return result.toString();
	}
	
	private static String groupToWordsEnglish(final long pGroup,
			final int pBase,
			final boolean pIsFirst)
	{
		StringBuilder sb = new StringBuilder();
		long group = pGroup;
		if (group >= 100) {
			int hundreds = (int) group / 100;
			sb.append(smallNumberWords[hundreds - 1]);
			sb.append(" ");
			sb.append(hundredWord);
			group -= hundreds * 100;
		}
		// The conjunction miscWords[2] goes only in the last group and only after earlier text, so
		// 105 gets it between hundred and five but a standalone 5 does not.
		if (sb.length() > 0 || !pIsFirst) {
			if (group > 0 && pBase == 0) {
				sb.append(miscWords[2]);
			}
		}

		boolean isDone = false;
		if (group >= 20) {
			int tens = (int) (group / 10);
			sb.append(" ");
			sb.append(tensWords[tens - 2]);
			group -= tens * 10;
			isDone = true;
		}

		if (group > 0) {
			if (isDone) {
				sb.append("");
			} else {
				sb.append(" ");
			}
			sb.append(smallNumberWords[(int) (group - 1)]);
		}

		return sb.toString();
	}
	
	private static String dropLiaison(final String pMot,
			final boolean pDrop)
	{
		// Only the first marker occurrence is handled; a unit without the marker is returned
		// unchanged.
		int idxDrop = pMot.indexOf(miscWords[4]);
		if (idxDrop < 0)
			return pMot;
		StringBuilder dropped = new StringBuilder(pMot.substring(0, idxDrop));
		if (pDrop) {
			dropped.append("");
		}
		idxDrop += miscWords[4].length();
		// Text after the marker is kept, so the result is the unit with the marker cut out.
		dropped.append(pMot.substring(idxDrop));
		return dropped.toString();
	}
	
	private static void appendSeparator(final StringBuilder pSB)
	{
		// A space is written only after existing text, so results never start with a space.
		if(pSB.length() > 0)
			pSB.append(' ');
	}
	
	/**
	 * Returns the digit count minus one for non-negative input: 0 to 9 give 0 and 1000 gives 3;
	 * negative input gives 0.
	 */
	private static long countDigitsAboveOne(long pNumero)
	{
		long nb = 0;
		long integerPart = pNumero;
		while (integerPart >= 10) {
			integerPart = integerPart / 10;
			nb++;
		}
		return nb;
	}
	
	private static boolean isVowel(final char pChar)
	{
		// Only the ten unaccented ASCII vowels match; accented letters and 'y' count as
		// non-vowels.
		return pChar == 'a' || pChar == 'A' 
				|| pChar == 'e' || pChar == 'E' 
				|| pChar == 'i' || pChar == 'I' 
				|| pChar == 'o' || pChar == 'O' 
				|| pChar == 'u' || pChar == 'U';
	}
	
	/**
	 * La méthode utilisée pour décoder.
	 */
	private final static String xorDecode(final char[] tabChar)
	{
		// Each character is XORed with one of five values chosen by index mod 5, overwriting the
		// caller's array in place.
		final int nLongueur = tabChar.length;
		int i = 0;
		for (; nLongueur > i; i++) {
			char ch = tabChar[i];
			int j;
			switch (i % 5) {
				case 0:
					j = 12;
					break;
				case 1:
					j = 99;
					break;
				case 2:
					j = 2;
					break;
				case 3:
					j = 48;
					break;
				default:
					j = 62;
					break;
			}
			tabChar[i] = (char) (ch ^ j);
		}
		// intern returns the canonical pooled instance of the resulting text.
		return new String(tabChar).intern();
	}
	
	private static char[] toCharArrayDecoded(String pChaine)
	{
		// A one-character input is also XORed with 62 here, before xorDecode applies its index-0
		// value; longer input is returned as a plain copy.
		char[] tab = pChaine.toCharArray();
		if(tab.length == 1) {
			tab[0] = (char)(62 ^ tab[0]);
		}
		return tab;
	}
	
}
